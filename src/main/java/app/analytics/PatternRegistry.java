/*
 * Declares a fixed set of pattern items and groups them into named categories. It exposes one flat
 * list of all patterns and two ordered category lists, the longer of which adds the sea and summer
 * groups. Everything is built during static initialization in declaration order. Each pattern item
 * is a single shared instance, referenced from the flat list and from exactly one category in the
 * longer list.
 */
package app.analytics;

import android.graphics.Color;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PatternRegistry {
    /**
     * The first constructor argument equals the item's position in allPatterns, from 0 through 23;
     * keep that match when adding items. Preview drawable numbers do not follow pattern numbers
     * (patternItem1 uses pattern_17_preview), so check resources by name, not by number.
     */
    private static final PatternItem patternItem0 = new PatternItem(0, -1, false, R.drawable.pattern_0, R.drawable.pattern_0, R.drawable.pattern_preview_background_0);
    private static final PatternItem patternItem1 = new PatternItem(1, 1, false, R.drawable.pattern_1, R.drawable.pattern_17_preview, R.drawable.pattern_preview_background_2);
    private static final PatternItem patternItem2 = new PatternItem(2, 4, false, R.drawable.pattern_2, R.drawable.pattern_1_preview, R.drawable.pattern_preview_background_5);
    private static final PatternItem patternItem3 = new PatternItem(3, 1, false, R.drawable.pattern_3, R.drawable.pattern_3_preview, R.drawable.pattern_preview_background_2);
    private static final PatternItem patternItem4 = new PatternItem(4, 3, false, R.drawable.pattern_4, R.drawable.pattern_2_preview, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem5 = new PatternItem(5, 0, false, R.drawable.pattern_5, R.drawable.pattern_5_preview, R.drawable.pattern_preview_background_1);
    private static final PatternItem patternItem6 = new PatternItem(6, 1, false, R.drawable.pattern_6, R.drawable.pattern_10_preview, R.drawable.pattern_preview_background_2);
    private static final PatternItem patternItem7 = new PatternItem(7, 4, false, R.drawable.pattern_7, R.drawable.pattern_14_preview, R.drawable.pattern_preview_background_5);
    private static final PatternItem patternItem8 = new PatternItem(8, 2, false, R.drawable.pattern_8, R.drawable.pattern_6_preview, R.drawable.pattern_preview_background_3);
    private static final PatternItem patternItem9 = new PatternItem(9, 1, false, R.drawable.pattern_9, R.drawable.pattern_4_preview, R.drawable.pattern_preview_background_2);
    private static final PatternItem patternItem10 = new PatternItem(10, 0, false, R.drawable.pattern_10, R.drawable.pattern_9_preview, R.drawable.pattern_preview_background_1);
    private static final PatternItem patternItem11 = new PatternItem(11, -2, true, R.drawable.pattern_11, R.drawable.pattern_8_preview, R.drawable.pattern_preview_background_6);
    private static final PatternItem patternItem12 = new PatternItem(12, 2, false, R.drawable.pattern_12, R.drawable.pattern_7_preview, R.drawable.pattern_preview_background_3);
    private static final PatternItem patternItem13 = new PatternItem(13, -2, true, R.drawable.pattern_13, R.drawable.pattern_11_preview, R.drawable.pattern_preview_background_6);
    private static final PatternItem patternItem14 = new PatternItem(14, 3, false, R.drawable.pattern_14, R.drawable.pattern_12_preview, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem15 = new PatternItem(15, 3, false, R.drawable.pattern_15, R.drawable.pattern_13_preview, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem16 = new PatternItem(16, 3, false, R.drawable.pattern_16, R.drawable.pattern_16_preview, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem17 = new PatternItem(17, 3, false, R.drawable.pattern_17, R.drawable.pattern_15_preview, R.drawable.pattern_preview_background_4);
    /**
     * From here the ids continue at 18 while the pattern drawables jump to pattern_20 and up. The
     * previews come from the p_sea_ and p_summer_ resources, matching the sea and summer
     * categories.
     */
    private static final PatternItem patternItem18 = new PatternItem(18, 0, false, R.drawable.pattern_20, R.drawable.p_sea_1, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem19 = new PatternItem(19, 0, false, R.drawable.pattern_21, R.drawable.p_sea_2, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem20 = new PatternItem(20, 0, false, R.drawable.pattern_22, R.drawable.p_sea_3, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem21 = new PatternItem(21, 0, false, R.drawable.pattern_24, R.drawable.p_summer_1, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem22 = new PatternItem(22, 0, false, R.drawable.pattern_25, R.drawable.p_summer_2, R.drawable.pattern_preview_background_4);
    private static final PatternItem patternItem23 = new PatternItem(23, 0, false, R.drawable.pattern_26, R.drawable.p_summer_3, R.drawable.pattern_preview_background_4);

    /**
     * Holds all 24 items in id order, as one mutable ArrayList shared by every reader, so a change
     * made through it is seen app-wide. It must stay below the item fields: static fields
     * initialize in textual order, so an item declared later would be added as null.
     */
    public static final List<PatternItem> allPatterns = new ArrayList<PatternItem>() {
        {
            add(patternItem0);
            add(patternItem1);
            add(patternItem2);
            add(patternItem3);
            add(patternItem4);
            add(patternItem5);
            add(patternItem6);
            add(patternItem7);
            add(patternItem8);
            add(patternItem9);
            add(patternItem10);
            add(patternItem11);
            add(patternItem12);
            add(patternItem13);
            add(patternItem14);
            add(patternItem15);
            add(patternItem16);
            add(patternItem17);
            add(patternItem18);
            add(patternItem19);
            add(patternItem20);
            add(patternItem21);
            add(patternItem22);
            add(patternItem23);
        }
    };

    /**
     * Category arguments in order: name, its patterns, item background drawable, a parsed color,
     * label drawable, ripple drawable, two optional strings, and a trailing int. The label 0 used
     * here and in free is not a valid resource id.
     */
    private static final PatternCategoryItem emptyCategory = new PatternCategoryItem("empty", Collections.singletonList(patternItem0),
            R.drawable.pattern_item_background_4, Color.parseColor("#DCB2D6"), 0, R.drawable.pattern_preview_background_0_ripple,
            null, null, 0);

    /**
     * Arrays.asList and singletonList give lists whose size is fixed, so a category's pattern list
     * cannot gain or lose items after creation.
     */
    private static final PatternCategoryItem freeCategory = new PatternCategoryItem("free", Arrays.asList(patternItem2, patternItem7),
            R.drawable.pattern_item_background_5, Color.parseColor("#EEC989"), 0, R.drawable.pattern_preview_background_1_ripple,
            null, null, 0);

    private static final PatternCategoryItem premiumCategory = new PatternCategoryItem("premium", Arrays.asList(patternItem11, patternItem14, patternItem16),
            R.drawable.pattern_item_background_6, Color.parseColor("#E3ACA8"), R.drawable.premium_pattern, R.drawable.pattern_preview_background_2_ripple,
            null, null, 0);

    /**
     * Nature, geometric, spring and love each pass two strings, numbered pack1 to pack4 with a
     * _cheap variant. The other categories pass null for both.
     */
    private static final PatternCategoryItem natureCategory = new PatternCategoryItem("nature", Arrays.asList(patternItem1, patternItem8, patternItem3),
            R.drawable.pattern_item_background_3, Color.parseColor("#C8E9A5"),
            R.drawable.nature_label, R.drawable.pattern_preview_background_3_ripple, "pattern_pack1", "pattern_pack1_cheap", 0);
    private static final PatternCategoryItem geometricCategory = new PatternCategoryItem("geometric", Arrays.asList(patternItem4, patternItem5, patternItem10),
            R.drawable.pattern_item_background_0, Color.parseColor("#bdd9d6"),
            R.drawable.geometric_labal, R.drawable.pattern_preview_background_4_ripple, "pattern_pack2", "pattern_pack2_cheap", 0);
    private static final PatternCategoryItem springCategory = new PatternCategoryItem("spring", Arrays.asList(patternItem12, patternItem13, patternItem15),
            R.drawable.pattern_item_background_1, Color.parseColor("#CBDDF3"),
            R.drawable.spring_label, R.drawable.pattern_preview_background_5_ripple, "pattern_pack3", "pattern_pack3_cheap", 0);
    private static final PatternCategoryItem loveCategory = new PatternCategoryItem("love", Arrays.asList(patternItem9, patternItem6, patternItem17),
            R.drawable.pattern_item_background_2, Color.parseColor("#EECBDE"),
            R.drawable.love_label, R.drawable.pattern_preview_background_6_ripple, "pattern_pack4", "pattern_pack4_cheap", 0);

    /**
     * Sea reuses the free category's background, color and ripple, and summer reuses nature's.
     * Only sea and summer set the trailing int, to 500 and 1000.
     */
    private static final PatternCategoryItem seaCategory = new PatternCategoryItem("sea", Arrays.asList(patternItem18, patternItem19, patternItem20),
            R.drawable.pattern_item_background_5, Color.parseColor("#EEC989"), R.drawable.ocean_label,
            R.drawable.pattern_preview_background_1_ripple, null, null, 500);
    private static final PatternCategoryItem summerCategory = new PatternCategoryItem("summer", Arrays.asList(patternItem21, patternItem22, patternItem23),
            R.drawable.pattern_item_background_3, Color.parseColor("#C8E9A5"), R.drawable.summer_label,
            R.drawable.pattern_preview_background_3_ripple, null, null, 1000);

    /**
     * Seven categories without sea and summer; callers receive them in this order. This list must
     * also come after the category fields, for the same initialization-order reason as
     * allPatterns.
     */
    public static final List<PatternCategoryItem> categories = new ArrayList<PatternCategoryItem>() {
        {
            add(emptyCategory);
            add(freeCategory);
            add(premiumCategory);
            add(natureCategory);
            add(geometricCategory);
            add(springCategory);
            add(loveCategory);
        }
    };

    /**
     * The same seven plus sea after nature and summer after spring, nine in all. The category
     * instances are shared with the shorter list, so a change to one category shows in both.
     */
    public static final List<PatternCategoryItem> categoriesWithSeaAndSummer = new ArrayList<PatternCategoryItem>() {
        {
            add(emptyCategory);
            add(freeCategory);
            add(premiumCategory);
            add(natureCategory);
            add(seaCategory);
            add(geometricCategory);
            add(springCategory);
            add(summerCategory);
            add(loveCategory);
        }
    };
}
