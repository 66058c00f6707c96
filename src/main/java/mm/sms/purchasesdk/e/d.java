package mm.sms.purchasesdk.e;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one element's parsed layout attributes. c(HashMap) fills the fields from string values,
 * and the getters return them.
 */
public class d {
	private String l;
	private String a;
	private String p_3;
	private int i;
	private int j;
	private int[] a_4;
	private int p;
	private int q;
	private int x;
	private int y;
	private int w;
	private int e;
	private int f;
	private int g;
	private int h;
	private int r_2;
	private int s;
	private int t;
	private int u;
	private int v;
	private String m;
	private String n;
	private String o;
	private int z;
	private String q_2;
	private Boolean f_3;
	private int A;
	private ArrayList b;
	private Boolean g_3;
	private HashMap c;
	private float a_5;
	private final int B = 64;

	public d() {
		f_3 = false;
		this.c = null;
		this.b = null;
		g_3 = false;
		a_5=1.0f;
		c = new HashMap();
		b = new ArrayList();
	}
	
	/**
	 * 解析重力属性，上，下，中间什么的
	 * 
	 * @param name
	 * @return
	 */
	private int b(String name) 
	{
		// Accepts both Gravity names and RelativeLayout rule names, so the returned int's meaning
		// depends on the caller. A null name throws.
		if (name.equals("center")) 
			return Gravity.CENTER;
		else if (name.equals("top")) 
			return Gravity.TOP;
		else if (name.equals("bottom")) 
			return Gravity.BOTTOM;
		else if (name.equals("left")) 
			return Gravity.LEFT;
		else if (name.equals("right")) 
			return Gravity.RIGHT;
		else if (name.equals("center_horizontal")) 
			return Gravity.CENTER_HORIZONTAL;
		else if (name.equals("center_vertical")) 
			return Gravity.CENTER_VERTICAL;
		else if(name.equals("r_center_vertical"))
			return RelativeLayout.CENTER_VERTICAL;
		else if(name.equals("center_in_parent"))
			return RelativeLayout.CENTER_IN_PARENT;
		else if(name.equals("align_parent_left"))
			return RelativeLayout.ALIGN_PARENT_LEFT;
		else if(name.equals("align_parent_right"))
			return RelativeLayout.ALIGN_PARENT_RIGHT;
		else if(name.equals("align_parent_bottom"))
			return RelativeLayout.ALIGN_PARENT_BOTTOM;
		else if(name.equals("r_center_horizontal"))
			return  RelativeLayout.CENTER_HORIZONTAL;
		

		// Unrecognised names give -1.
		return -1;
	}

	// 数值乘以缩放比例 r.b
	private int d(String s) {
		int value = 0;
		if (s != null) {
			// Scaled by r.b and truncated; if r.b were 1.5, "10" gives 15. A null string gives 0,
			// and non-numeric text throws NumberFormatException.
			value = (int) (new Integer(s).intValue() * r.b);
		}
		return value;
	}

	/**
	 * 透明度
	 */
	public float a() {
		return this.a_5;
	}

	public float a(String s) {
		float a = 1.0f;

		if (s != null && s.trim().length() > 0) {
			// Null or blank means fully opaque (1.0). Non-numeric text throws.
			a = new Float(s).floatValue();
		} else {
			a = 1.0f;
		}

		return a;
	}
	
	/**
	 * 布局的比重
	 * 
	 * @param s
	 * @return
	 */
	public int a_4(String s) {
		int weight = 0;

		if (s != null) {
			// Null gives weight 0. Non-numeric text throws.
			weight = new Integer(s).intValue();
		} else {
			weight = 0;
		}

		return weight;
	}

	public Boolean a_5() {
		return f_3;
	}

	public Boolean a_6(String s) {
		Boolean clickable = false;

		// Only the exact lowercase "true" counts.
		if (s != null && s.equals("true")) {
			clickable = true;
		} else {
			clickable = false;
		}

		return clickable;
	}
	
	public String a_7() {
		return this.l;
	}

	public ArrayList a_8() {
		return this.b;
	}

	public void a(ArrayList items) {
		this.b = items;
	}

	public int[] a_9() {
		return this.a_4;
	}

	/**
	 * 解析重力属性
	 * 
	 * @param s
	 *            left or
	 * @return
	 */
	public int[] a_10(String s) {
		// With no gravity attribute, the result is a single CENTER entry.
		if (s == null) {
			this.a_4 = new int[1];
			this.a_4[0] = Gravity.CENTER;
			return this.a_4;
		} else {
			if (s.contains("|")) {
				String[] gravities = s.split("\\|");
				int temp = b(gravities[0]);
				int length = gravities.length;
				this.a_4 = new int[length];
				for (int i = 0; i < length; i++) {
					// Only the first B (64) entries are resolved. Later slots keep 0.
					if (i < B) {
						this.a_4[i] = this.b(gravities[i]);
					}
				}
				return this.a_4;
			} else {
				this.a_4 = new int[1];
				this.a_4[0] = this.b(s);
				return this.a_4;
			}
		}

	}

	public Boolean b() {
		return this.g_3;
	}

	public Boolean b_4(String s) {
		Boolean flag = false;
		if (s != null && s.trim().length() > 0) {
			if (s.equals("true")) {
				flag = true;
			} else {
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	public HashMap b_5() {
		return c;
	}

	public int c(String s) {
		if ( s != null) {
			if (s.equals("vertical")) {
				// Only "vertical" gives 1; null or any other value gives 0.
				z = 1;
			} else {
				z = 0;
			}
		} else {
			z = 0;
		}
		return z;
	}

	public  void c(HashMap attributes) 
	{
		
		// Keys are matched exactly as spelled here, including "margingBottom" and "stytle".
		// Missing keys fall back to the defaults of each parser: 0 sizes, CENTER gravity, alpha
		// 1.0 and opaque black text.
		m = (String) attributes.get("background");
		n = (String) attributes.get("pressedBG");
		o = (String) attributes.get("focusedBG");
		q_2 = (String) attributes.get("bitmap");
		p_3 = (String) attributes.get("content");
		q = this.e((String) attributes.get("height"));
		f_3 = this.a_6((String) attributes.get("clickable"));
		p = this.f((String) attributes.get("width"));
		w = this.d((String) attributes.get("margin"));
		h = this.d((String) attributes
				.get("margingBottom"));
		e = this.d((String) attributes
				.get("margingLeft"));
		f = this.d((String) attributes
				.get("margingRight"));
		g = this.d((String) attributes
				.get("margingTop"));
		z = this.c((String) attributes
				.get("orientation"));

		r_2 = this.d((String) attributes.get("padding"));
		v = this.d((String) attributes
				.get("paddingBottom"));
		s = this.d((String) attributes
				.get("paddingLeft"));
		t = this.d((String) attributes
				.get("paddingRight"));
		u = this.d((String) attributes
				.get("paddingTop"));
		l = (String) attributes.get("stytle");
		a = (String) attributes.get("text");
		a_4 = this.a_10((String) attributes.get("gravity"));
		i = this.g((String) attributes.get("textsize"));
		j = this.h((String) attributes.get("textcolor"));
		x = this.d((String) attributes.get("x"));
		y = this.d((String) attributes.get("y"));
		A = this.a_4((String) attributes.get("weight"));
		g_3 = this.b_4((String) attributes
				.get("singleline"));
		a_5 = this.a((String) attributes.get("alpha"));
		
	}


	public void d(HashMap attributes) {
		this.c = attributes;
	}

	public int e(String s) {
		if (s == null) {
			return 0;
		} else {
			// The value is trimmed first. Besides returning it, this also stores it in the height
			// field. A null value returns 0 and leaves that field unchanged.
			if (s.trim().equals("fill_parent")) {
				q = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (s.trim().equals("wrap_content")) {
				q = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				q = this.d(s.trim());
			}
			return q;
		}
	}


	public String e() {
		return n;
	}

	public int f() {
		return A;
	}



	/**
	 * Same rules as e(String), but it stores into the width field.
	 */
	public int f(String s) {
		if (s == null) {
			return 0;
		} else {
			if (s.trim().equals("fill_parent")) {
				p = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (s.trim().equals("wrap_content")) {
				p = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				p = this.d(s.trim());
			}
			return p;
		}
	}

	public String f_3() {
		return o;
	}

	public int g() {
		return e;
	}

	public int g(String s) {
		int textSize = 0;
		if (s == null) {
			textSize = 0;
		} else {
			// Text size is taken as is, without the r.b scaling applied to margins and paddings.
			textSize = new Integer(s).intValue();
		}
		return textSize;
	}

	public String g_3() {
		// A blank bitmap name is reported as null.
		if (q_2 != null && q_2.trim().length() > 0) {
			return this.q_2;
		} else {
			return null;
		}
	}

	public int getBottomPadding() {
		return this.v;
	}

	public int getHeight() {
		return this.q;
	}

	public int getOrientation() {
		return this.z;
	}

	public String getText() {
		return a;
	}

	public int getTextSize() {
		return this.i;
	}

	public int getTopPadding() {
		return this.u;
	}

	public int getWidth() {
		return this.p;
	}

	public int h() {
		return this.f;
	}

	public int h(String s) {
		int color = 0xff000000;
		if (s != null && s.trim().length() > 0) {
			// Parsing starts after the first '#', or at index 0 if there is none. "#80FF0000"
			// gives 0x80FF0000, since intValue keeps the low 32 bits. A 6-digit "#FF0000" is
			// opaque: it gives 0xFFFF0000.
			int lastpos = s.indexOf("#") + 1;
			String rgbvalue = s.substring(lastpos);
			Long l = Long.parseLong(rgbvalue, 16);
			if (rgbvalue.length() == 6)
				return l.intValue() | color;
			return l.intValue();
		}
		return color;
	}

	public String h_2() {
		return this.p_3;
	}

	public int i() {
		return this.g;
	}

	public String i_2() {
		return m;
	}

	public int j() {
		return this.h;
	}

	public int k() {
		return this.s;
	}

	public int l() {
		return this.t;
	}

	public int m() {
		return j;
	}
}
