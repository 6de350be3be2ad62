/*
 * Centres one size inside another and computes the uniform scale that fits it. For example, 100×50
 * inside 300×200 gives offset 100, 75 and scale min(3, 4) = 3.
 */
package areas;

public class SizeUtils {

    public static void centerIn(SizeF original, SizeF parent, SizeF result) {
        float originalRadiusH = original.width / 2;
        float originalRadiusV = original.height / 2;
        float parentRadiusH = parent.width / 2;
        float parentRadiusV = parent.height / 2;

        result.width = parentRadiusH - originalRadiusH;
        result.height = parentRadiusV - originalRadiusV;
    }

    public static float fitScale(SizeF original, SizeF parent) {
        return Math.min(parent.width / original.width, parent.height / original.height);
    }
}
