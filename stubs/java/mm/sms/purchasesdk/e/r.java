// Stand-in for the MM SDK's screen-scale holder: b is the factor that layout sizes are scaled by.
package mm.sms.purchasesdk.e;

public class r {

    public static float b = 1;
}
