/*
 * Holds a fixed catalog of 24 pattern items and the categories that group them, all built once
 * during class initialization and exposed through public static lists. Items are created first,
 * then PATTERNS lists them in id order. Each category wraps a subset of the same item objects, so
 * an item reached through a category is the same instance as the one in PATTERNS. There are two
 * category lists: PATTERNS_CATEGORIES with seven groups, and PATTERNS_CATEGORIES_V5, which adds
 * sea and summer among them.
 */
package com.jalsario.premium.coloring.book.utils;

import android.graphics.Color;

import com.jalsario.premium.coloring.book.R;
import com.jalsario.premium.coloring.book.model.PatternCategoryItem;
import com.jalsario.premium.coloring.book.model.PatternItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PatternHelper {

    /**
     * Each item is assigned exactly once in the static block below. Java runs static initializers
     * in source order, so that block must stay above PATTERNS and the category fields, or they
     * would capture null items.
     */
    private final static PatternItem PATTERN_ITEM_0;
    private final static PatternItem PATTERN_ITEM_1;
    private final static PatternItem PATTERN_ITEM_2;
    private final static PatternItem PATTERN_ITEM_3;
    private final static PatternItem PATTERN_ITEM_4;
    private final static PatternItem PATTERN_ITEM_5;
    private final static PatternItem PATTERN_ITEM_6;
    private final static PatternItem PATTERN_ITEM_7;
    private final static PatternItem PATTERN_ITEM_8;
    private final static PatternItem PATTERN_ITEM_9;
    private final static PatternItem PATTERN_ITEM_10;
    private final static PatternItem PATTERN_ITEM_11;
    private final static PatternItem PATTERN_ITEM_12;
    private final static PatternItem PATTERN_ITEM_13;
    private final static PatternItem PATTERN_ITEM_14;
    private final static PatternItem PATTERN_ITEM_15;
    private final static PatternItem PATTERN_ITEM_16;
    private final static PatternItem PATTERN_ITEM_17;
    private final static PatternItem PATTERN_ITEM_18;
    private final static PatternItem PATTERN_ITEM_19;
    private final static PatternItem PATTERN_ITEM_20;
    private final static PatternItem PATTERN_ITEM_21;
    private final static PatternItem PATTERN_ITEM_22;
    private final static PatternItem PATTERN_ITEM_23;

    static {
        // PatternItem arguments as passed: the first equals the item's index in PATTERNS, followed
        // by an int, a boolean, the pattern drawable, its preview drawable and a preview
        // background. Item 0 uses its own pattern drawable as its preview and is the only item
        // given -1.
        PATTERN_ITEM_0 = new PatternItem(0, -1, false, R.drawable.pattern_0,
                R.drawable.pattern_0, R.drawable.pattern_preview_background_0);
        // Preview drawable numbers do not follow item numbers (item 1 shows pattern_17_preview).
        // The pairing is exactly what these calls state, so each line must be checked when
        // resources are renamed.
        PATTERN_ITEM_1 = new PatternItem(1, 1, false, R.drawable.pattern_1, R.drawable.pattern_17_preview,
                R.drawable.pattern_preview_background_2);
        PATTERN_ITEM_2 = new PatternItem(2, 4, false, R.drawable.pattern_2, R.drawable.pattern_1_preview,
                R.drawable.pattern_preview_background_5);
        PATTERN_ITEM_3 = new PatternItem(3, 1, false, R.drawable.pattern_3, R.drawable.pattern_3_preview,
                R.drawable.pattern_preview_background_2);
        PATTERN_ITEM_4 = new PatternItem(4, 3, false, R.drawable.pattern_4, R.drawable.pattern_2_preview,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_5 = new PatternItem(5, 0, false, R.drawable.pattern_5, R.drawable.pattern_5_preview,
                R.drawable.pattern_preview_background_1);
        PATTERN_ITEM_6 = new PatternItem(6, 1, false, R.drawable.pattern_6, R.drawable.pattern_10_preview,
                R.drawable.pattern_preview_background_2);
        PATTERN_ITEM_7 = new PatternItem(7, 4, false, R.drawable.pattern_7, R.drawable.pattern_14_preview,
                R.drawable.pattern_preview_background_5);
        PATTERN_ITEM_8 = new PatternItem(8, 2, false, R.drawable.pattern_8, R.drawable.pattern_6_preview,
                R.drawable.pattern_preview_background_3);
        PATTERN_ITEM_9 = new PatternItem(9, 1, false, R.drawable.pattern_9, R.drawable.pattern_4_preview,
                R.drawable.pattern_preview_background_2);
        PATTERN_ITEM_10 = new PatternItem(10, 0, false, R.drawable.pattern_10, R.drawable.pattern_9_preview,
                R.drawable.pattern_preview_background_1);
        // Only items 11 and 13 pass true and -2, and both use preview background 6.
        PATTERN_ITEM_11 = new PatternItem(11, -2, true, R.drawable.pattern_11, R.drawable.pattern_8_preview,
                R.drawable.pattern_preview_background_6);
        PATTERN_ITEM_12 = new PatternItem(12, 2, false, R.drawable.pattern_12, R.drawable.pattern_7_preview,
                R.drawable.pattern_preview_background_3);
        PATTERN_ITEM_13 = new PatternItem(13, -2, true, R.drawable.pattern_13, R.drawable.pattern_11_preview,
                R.drawable.pattern_preview_background_6);
        PATTERN_ITEM_14 = new PatternItem(14, 3, false, R.drawable.pattern_14, R.drawable.pattern_12_preview,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_15 = new PatternItem(15, 3, false, R.drawable.pattern_15, R.drawable.pattern_13_preview,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_16 = new PatternItem(16, 3, false, R.drawable.pattern_16, R.drawable.pattern_16_preview,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_17 = new PatternItem(17, 3, false, R.drawable.pattern_17, R.drawable.pattern_15_preview,
                R.drawable.pattern_preview_background_4);
        // Items 18 to 23 take their previews from the p_sea_* and p_summer_* drawables and all use
        // preview background 4. They belong only to the sea and summer categories.
        PATTERN_ITEM_18 = new PatternItem(18, 0, false, R.drawable.pattern_20, R.drawable.p_sea_1,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_19 = new PatternItem(19, 0, false, R.drawable.pattern_21, R.drawable.p_sea_2,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_20 = new PatternItem(20, 0, false, R.drawable.pattern_22, R.drawable.p_sea_3,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_21 = new PatternItem(21, 0, false, R.drawable.pattern_24, R.drawable.p_summer_1,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_22 = new PatternItem(22, 0, false, R.drawable.pattern_25, R.drawable.p_summer_2,
                R.drawable.pattern_preview_background_4);
        PATTERN_ITEM_23 = new PatternItem(23, 0, false, R.drawable.pattern_26, R.drawable.p_summer_3,
                R.drawable.pattern_preview_background_4);
    }

    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose instance initializer adds
     * all 24 items in id order, so PATTERNS.get(n) is the item whose first argument is n. New
     * items must keep that order.
     */
    public final static List<PatternItem> PATTERNS = new ArrayList<PatternItem>() {{
        add(PATTERN_ITEM_0);
        add(PATTERN_ITEM_1);
        add(PATTERN_ITEM_2);
        add(PATTERN_ITEM_3);
        add(PATTERN_ITEM_4);
        add(PATTERN_ITEM_5);
        add(PATTERN_ITEM_6);
        add(PATTERN_ITEM_7);
        add(PATTERN_ITEM_8);
        add(PATTERN_ITEM_9);
        add(PATTERN_ITEM_10);
        add(PATTERN_ITEM_11);
        add(PATTERN_ITEM_12);
        add(PATTERN_ITEM_13);
        add(PATTERN_ITEM_14);
        add(PATTERN_ITEM_15);
        add(PATTERN_ITEM_16);
        add(PATTERN_ITEM_17);
        add(PATTERN_ITEM_18);
        add(PATTERN_ITEM_19);
        add(PATTERN_ITEM_20);
        add(PATTERN_ITEM_21);
        add(PATTERN_ITEM_22);
        add(PATTERN_ITEM_23);
    }};

    /**
     * PatternCategoryItem arguments as passed: a name, its items, a background drawable, an ARGB
     * color, a label drawable (0 when there is none), a preview background, two string keys and a
     * final int. Color.parseColor turns "#DCB2D6" into 0xFFDCB2D6, which is fully opaque.
     */
    private final static PatternCategoryItem categoryItemEmpty =
            new PatternCategoryItem("empty", Collections.singletonList(PATTERN_ITEM_0),
                    R.drawable.pattern_item_background_4, Color.parseColor("#DCB2D6"), 0,
                    R.drawable.pattern_preview_background_0, null, null, 0);

    /**
     * Like empty, free has label 0, null keys and 0 as its last value.
     */
    private final static PatternCategoryItem categoryItemFree =
            new PatternCategoryItem("free", Arrays.asList(PATTERN_ITEM_2, PATTERN_ITEM_7),
                    R.drawable.pattern_item_background_5, Color.parseColor("#EEC989"), 0,
                    R.drawable.pattern_preview_background_1, null, null, 0);

    /**
     * premium has a label drawable but still null keys and 0.
     */
    private final static PatternCategoryItem categoryItemPremium =
            new PatternCategoryItem("premium", Arrays.asList(PATTERN_ITEM_11, PATTERN_ITEM_14, PATTERN_ITEM_16),
                    R.drawable.pattern_item_background_6, Color.parseColor("#E3ACA8"),
                    R.drawable.premium_pattern, R.drawable.pattern_preview_background_2, null, null, 0);
    /**
     * nature, geometric, spring and love each carry a pair of keys shaped pattern_packN and
     * pattern_packN_cheap, with N running from 1 to 4 in that order.
     */
    private final static PatternCategoryItem categoryItemNature =
            new PatternCategoryItem("nature", Arrays.asList(PATTERN_ITEM_1, PATTERN_ITEM_8, PATTERN_ITEM_3),
                    R.drawable.pattern_item_background_3, Color.parseColor("#C8E9A5"),
                    R.drawable.nature_label, R.drawable.pattern_preview_background_3,
                    "pattern_pack1", "pattern_pack1_cheap", 0);
    private final static PatternCategoryItem categoryItemGeometric =
            new PatternCategoryItem("geometric", Arrays.asList(PATTERN_ITEM_4, PATTERN_ITEM_5, PATTERN_ITEM_10),
                    R.drawable.pattern_item_background_0, Color.parseColor("#bdd9d6"),
                    R.drawable.geometric_labal, R.drawable.pattern_preview_background_4,
                    "pattern_pack2", "pattern_pack2_cheap", 0);

    private final static PatternCategoryItem categoryItemSpring =
            new PatternCategoryItem("spring", Arrays.asList(PATTERN_ITEM_12, PATTERN_ITEM_13, PATTERN_ITEM_15),
                    R.drawable.pattern_item_background_1, Color.parseColor("#CBDDF3"),
                    R.drawable.spring_label, R.drawable.pattern_preview_background_5,
                    "pattern_pack3", "pattern_pack3_cheap", 0);

    private final static PatternCategoryItem categoryItemLove =
            new PatternCategoryItem("love", Arrays.asList(PATTERN_ITEM_9, PATTERN_ITEM_6, PATTERN_ITEM_17),
                    R.drawable.pattern_item_background_2, Color.parseColor("#EECBDE"),
                    R.drawable.love_label, R.drawable.pattern_preview_background_6,
                    "pattern_pack4", "pattern_pack4_cheap", 0);

    /**
     * sea reuses free's background drawable and color, and summer reuses nature's. These two are
     * the only categories with a non-zero last value, 500 and 1000.
     */
    private final static PatternCategoryItem categoryItemSea =
            new PatternCategoryItem("sea", Arrays.asList(PATTERN_ITEM_18, PATTERN_ITEM_19, PATTERN_ITEM_20),
                    R.drawable.pattern_item_background_5, Color.parseColor("#EEC989"),
                    R.drawable.ocean_label, R.drawable.pattern_preview_background_1, null, null, 500);
    private final static PatternCategoryItem categoryItemSummer =
            new PatternCategoryItem("summer", Arrays.asList(PATTERN_ITEM_21, PATTERN_ITEM_22, PATTERN_ITEM_23),
                    R.drawable.pattern_item_background_3, Color.parseColor("#C8E9A5"),
                    R.drawable.summer_label, R.drawable.pattern_preview_background_3, null, null, 1000);

    /**
     * Seven categories. Items 18 to 23 are in none of them, because sea and summer appear only in
     * PATTERNS_CATEGORIES_V5.
     */
    public final static List<PatternCategoryItem> PATTERNS_CATEGORIES = new ArrayList<PatternCategoryItem>() {{
        add(categoryItemEmpty);
        add(categoryItemFree);
        add(categoryItemPremium);
        add(categoryItemNature);
        add(categoryItemGeometric);
        add(categoryItemSpring);
        add(categoryItemLove);
    }};

    /**
     * The same categories plus sea, placed after nature, and summer, placed after spring. Across
     * these nine, each of the 24 items belongs to exactly one category.
     */
    public final static List<PatternCategoryItem> PATTERNS_CATEGORIES_V5 = new ArrayList<PatternCategoryItem>() {{
        add(categoryItemEmpty);
        add(categoryItemFree);
        add(categoryItemPremium);
        add(categoryItemNature);
        add(categoryItemSea);
        add(categoryItemGeometric);
        add(categoryItemSpring);
        add(categoryItemSummer);
        add(categoryItemLove);
    }};
}
