/*
 * Plain JUnit tests, with no Robolectric runner, that pass attribute maps to d.c and compare the
 * getters' values with fixed expectations.
 */
package mm.sms.purchasesdk.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

public class dTest {

    @After
    public void resetScale() {
        // r.b is static, so it is put back to 1 after each test.
        r.b = 1;
    }

    @Test
    public void parsesAttributes() {
        // At 1.5 the scaled expectations are: width " 10 " gives 15, margingLeft 4 gives 6, and
        // paddingTop 3 gives 4, so 4.5 is cut down; textsize 12 stays 12.
        r.b = 1.5f;
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("width", " 10 ");
        attributes.put("height", "fill_parent");
        attributes.put("margingLeft", "4");
        attributes.put("paddingTop", "3");
        attributes.put("textsize", "12");
        attributes.put("gravity", "left|center_vertical|align_parent_right");
        attributes.put("textcolor", "#80FF0000");
        attributes.put("alpha", "0.5");
        attributes.put("weight", "2");
        attributes.put("clickable", "true");
        attributes.put("singleline", "TRUE");
        attributes.put("orientation", "vertical");
        attributes.put("bitmap", " ");

        d element = new d();
        element.c(attributes);
        assertEquals(15, element.getWidth());
        assertEquals(ViewGroup.LayoutParams.FILL_PARENT, element.getHeight());
        assertEquals(6, element.g());
        assertEquals(4, element.getTopPadding());
        assertEquals(12, element.getTextSize());
        assertArrayEquals(new int[] {Gravity.LEFT, Gravity.CENTER_VERTICAL,
                RelativeLayout.ALIGN_PARENT_RIGHT}, element.getGravity());
        assertEquals(0x80FF0000, element.m());
        // Six hex digits are expected to come back with alpha FF, e.g. #00FF00 as 0xFF00FF00,
        // while #80FF0000 kept its own 0x80.
        attributes.put("textcolor", "#00FF00");
        element.c(attributes);
        assertEquals(0xFF00FF00, element.m());
        assertEquals(0.5f, element.a(), 0);
        assertEquals(2, element.f());
        assertTrue(element.isClickable());
        assertEquals(Boolean.FALSE, element.b());
        assertEquals(1, element.getOrientation());
        // A blank bitmap value is expected to give null.
        assertNull(element.getBitmap());
    }

    @Test
    public void missingAttributesTakeDefaults() {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("width", "wrap_content");
        attributes.put("gravity", "middle");

        d element = new d();
        element.c(attributes);
        // A missing height is expected as 0 and an unknown gravity word as {-1}; with textcolor,
        // alpha and orientation unset, m(), a() and getOrientation are expected to give
        // 0xff000000, 1.0 and 0.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, element.getWidth());
        assertEquals(0, element.getHeight());
        assertArrayEquals(new int[] {-1}, element.getGravity());
        assertEquals(0xff000000, element.m());
        assertEquals(1.0f, element.a(), 0);
        assertEquals(0, element.getOrientation());
        assertEquals(Boolean.FALSE, element.isClickable());
    }
}
