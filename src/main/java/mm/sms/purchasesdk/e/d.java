/*
 * Holds the parsed layout attributes of one view node. c(HashMap) takes a map of attribute names
 * to strings and converts each value with a parse helper. Margins, padding, x and y are multiplied
 * by r.b, and height and width are too unless they are fill_parent or wrap_content. Gravity
 * becomes an array of Gravity or RelativeLayout constants, and the colour is parsed from hex.
 * Child items and the raw map are stored separately through a(ArrayList) and d(HashMap), and
 * getters, several with one-letter names, read the fields back.
 */
package mm.sms.purchasesdk.e;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class d {
	private String style;
	private String text;
	private String content;
	private int textSize;
	private int textColor;
	private int[] gravity;
	private int width;
	private int height;
	private int x;
	private int y;
	private int margin;
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;
	private int padding;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private String background;
	private String pressedBackground;
	private String focusedBackground;
	private int orientation;
	private String bitmap;
	private Boolean clickable;
	private int weight;
	private ArrayList items;
	private Boolean singleLine;
	private HashMap attributes;
	private float alpha;
	private final int MAX_GRAVITIES = 64;

	/**
	 * Starts with an empty map and item list, not clickable, single-line off and fully opaque.
	 * Every other field stays 0 or null until c(HashMap) runs.
	 */
	public d() {
		clickable = false;
		this.attributes = null;
		this.items = null;
		singleLine = false;
		alpha=1.0f;
		attributes = new HashMap();
		items = new ArrayList();
	}
	
	/**
	 * 解析重力属性，上，下，中间什么的
	 * 
	 * @param name
	 * @return
	 */
	private int toGravity(String name) 
	{
		// Matching is exact and case-sensitive with no trimming, so " top" or "Top" gives -1. The
		// RelativeLayout names return rule ids, a different kind of value from the Gravity flags,
		// in the same int.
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
		

		return -1;
	}

	// 数值乘以缩放比例 r.b
	private int scale(String s) {
		int value = 0;
		if (s != null) {
			// Parses a whole number and truncates after scaling: "15" with r.b at 1.5 gives 22.
			// Input such as "1.5" or " 5" throws NumberFormatException.
			value = (int) (new Integer(s).intValue() * r.b);
		}
		return value;
	}

	/**
	 * 透明度
	 */
	public float a() {
		return this.alpha;
	}

	public float a(String s) {
		float a = 1.0f;

		// Null or blank text means opaque 1.0; other text must parse as a float, so "0.5" gives
		// 0.5. Only c(HashMap) stores the result in alpha.
		if (s != null && s.trim().length() > 0) {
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
	public int parseWeight(String s) {
		int weight = 0;

		// Weight is not scaled by r.b.
		if (s != null) {
			weight = new Integer(s).intValue();
		} else {
			weight = 0;
		}

		return weight;
	}

	public Boolean isClickable() {
		return clickable;
	}

	public Boolean parseClickable(String s) {
		Boolean clickable = false;

		// Only the exact lowercase "true" counts; "True" or " true" gives false. parseSingleLine
		// follows the same rule.
		if (s != null && s.equals("true")) {
			clickable = true;
		} else {
			clickable = false;
		}

		return clickable;
	}
	
	public String getStyle() {
		return this.style;
	}

	public ArrayList getItems() {
		return this.items;
	}

	public void a(ArrayList items) {
		this.items = items;
	}

	public int[] getGravity() {
		return this.gravity;
	}

	/**
	 * 解析重力属性
	 * 
	 * @param s
	 *            left or
	 * @return
	 */
	public int[] parseGravity(String s) {
		// Null defaults to a single CENTER. "left|top" gives [LEFT, TOP]. Split drops trailing
		// empty pieces, so "left|" gives one entry, while "|left" gives [-1, LEFT].
		if (s == null) {
			this.gravity = new int[1];
			this.gravity[0] = Gravity.CENTER;
			return this.gravity;
		} else {
			if (s.contains("|")) {
				String[] gravities = s.split("\\|");
				int length = gravities.length;
				this.gravity = new int[length];
				for (int i = 0; i < length; i++) {
					// Only the first MAX_GRAVITIES (64) entries are resolved. Later slots keep 0.
					if (i < MAX_GRAVITIES) {
						this.gravity[i] = this.toGravity(gravities[i]);
					}
				}
				return this.gravity;
			} else {
				this.gravity = new int[1];
				this.gravity[0] = this.toGravity(s);
				return this.gravity;
			}
		}

	}

	public Boolean b() {
		return this.singleLine;
	}

	public Boolean parseSingleLine(String s) {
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

	public HashMap getAttributes() {
		return attributes;
	}

	public int c(String s) {
		if ( s != null) {
			// Returns 1 for "vertical" and 0 for anything else, which are the values LinearLayout
			// uses for vertical and horizontal. It also writes the orientation field.
			if (s.equals("vertical")) {
				orientation = 1;
			} else {
				orientation = 0;
			}
		} else {
			orientation = 0;
		}
		return orientation;
	}

	public  void c(HashMap attributes) 
	{
		
		// Keys are read exactly as spelled here, including stytle and the marging keys; a map with
		// other spellings leaves those fields at 0 or null. Absent keys give 0, null or false,
		// except that gravity becomes CENTER, textColor opaque black and alpha 1.0.
		background = (String) attributes.get("background");
		pressedBackground = (String) attributes.get("pressedBG");
		focusedBackground = (String) attributes.get("focusedBG");
		bitmap = (String) attributes.get("bitmap");
		content = (String) attributes.get("content");
		height = this.e((String) attributes.get("height"));
		clickable = this.parseClickable((String) attributes.get("clickable"));
		width = this.f((String) attributes.get("width"));
		margin = this.scale((String) attributes.get("margin"));
		marginBottom = this.scale((String) attributes
				.get("margingBottom"));
		marginLeft = this.scale((String) attributes
				.get("margingLeft"));
		marginRight = this.scale((String) attributes
				.get("margingRight"));
		marginTop = this.scale((String) attributes
				.get("margingTop"));
		orientation = this.c((String) attributes
				.get("orientation"));

		padding = this.scale((String) attributes.get("padding"));
		paddingBottom = this.scale((String) attributes
				.get("paddingBottom"));
		paddingLeft = this.scale((String) attributes
				.get("paddingLeft"));
		paddingRight = this.scale((String) attributes
				.get("paddingRight"));
		paddingTop = this.scale((String) attributes
				.get("paddingTop"));
		style = (String) attributes.get("stytle");
		text = (String) attributes.get("text");
		gravity = this.parseGravity((String) attributes.get("gravity"));
		textSize = this.g((String) attributes.get("textsize"));
		textColor = this.h((String) attributes.get("textcolor"));
		x = this.scale((String) attributes.get("x"));
		y = this.scale((String) attributes.get("y"));
		weight = this.parseWeight((String) attributes.get("weight"));
		singleLine = this.parseSingleLine((String) attributes
				.get("singleline"));
		alpha = this.a((String) attributes.get("alpha"));
		
	}


	public void d(HashMap attributes) {
		// Stores the map as given, without parsing it.
		this.attributes = attributes;
	}

	public int e(String s) {
		// Null returns 0 and leaves height unchanged. Otherwise the trimmed value becomes
		// FILL_PARENT, WRAP_CONTENT or a scaled number, which is both stored and returned.
		if (s == null) {
			return 0;
		} else {
			if (s.trim().equals("fill_parent")) {
				height = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (s.trim().equals("wrap_content")) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				height = this.scale(s.trim());
			}
			return height;
		}
	}


	public String e() {
		return pressedBackground;
	}

	public int f() {
		return weight;
	}



	public int f(String s) {
		// Same rules as e(String), applied to width: "wrap_content" gives WRAP_CONTENT, and "40"
		// gives 40 times r.b, truncated.
		if (s == null) {
			return 0;
		} else {
			if (s.trim().equals("fill_parent")) {
				width = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (s.trim().equals("wrap_content")) {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				width = this.scale(s.trim());
			}
			return width;
		}
	}

	public String getFocusedBackground() {
		return focusedBackground;
	}

	/**
	 * Returns marginLeft. h(), i() and j() return the right, top and bottom margins; k() and l()
	 * return the left and right padding.
	 */
	public int g() {
		return marginLeft;
	}

	public int g(String s) {
		int textSize = 0;
		if (s == null) {
			textSize = 0;
		} else {
			// Text size is taken as given, without scaling by r.b.
			textSize = new Integer(s).intValue();
		}
		return textSize;
	}

	public String getBitmap() {
		// A blank bitmap name counts as absent.
		if (bitmap != null && bitmap.trim().length() > 0) {
			return this.bitmap;
		} else {
			return null;
		}
	}

	public int getBottomPadding() {
		return this.paddingBottom;
	}

	public int getHeight() {
		return this.height;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public String getText() {
		return text;
	}

	public int getTextSize() {
		return this.textSize;
	}

	public int getTopPadding() {
		return this.paddingTop;
	}

	public int getWidth() {
		return this.width;
	}

	public int h() {
		return this.marginRight;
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
			// Only exactly six digits get full alpha added. A short form such as "#FFF" comes back
			// as 0x00000FFF, which has alpha 0.
			if (rgbvalue.length() == 6)
				return l.intValue() | color;
			return l.intValue();
		}
		return color;
	}

	public String getContent() {
		return this.content;
	}

	public int i() {
		return this.marginTop;
	}

	public String getBackground() {
		return background;
	}

	public int j() {
		return this.marginBottom;
	}

	public int k() {
		return this.paddingLeft;
	}

	public int l() {
		return this.paddingRight;
	}

	public int m() {
		return textColor;
	}
}
