/*
 * Holds integer attribute ids grouped into arrays, plus integer positions for picking single ids
 * out of those arrays, all as public static final fields with no methods or instance state. A
 * caller pairs one ATTRS array with one ATTR_INDEX constant and subscripts the array with it, so
 * the only link between the two kinds of field is the element order inside each array. The index
 * constants are compile-time constants that the Java compiler copies into each class that reads
 * them. Each array is a single object, built once when the class is initialized and then shared by
 * every reader.
 */
package app.resources;

/**
 * Styleable attribute id sets and the indices of attributes within them.
 */
public final class ResourceIds {
    /**
     * Index constants are zero-based positions. Worked example: subscripting the two-entry
     * ATTRS_006 with a value of 1, as here, selects its second element, 2130969204, while
     * subscripting ATTRS_005 with 1 selects 2130968700. Because the value is a compile-time
     * constant, a class that reads it keeps its own copy of 1. Changing this line without
     * recompiling those classes leaves them using the old position.
     */
    public static final int ATTR_INDEX_001 = 1;
    public static final int ATTR_INDEX_002 = 3;
    public static final int ATTR_INDEX_003 = 12;
    public static final int ATTR_INDEX_004 = 14;
    public static final int ATTR_INDEX_005 = 10;
    public static final int ATTR_INDEX_006 = 2;
    public static final int ATTR_INDEX_007 = 10;
    /**
     * At 64 this position needs an array of at least 65 entries. Used with a shorter array, the
     * subscript throws ArrayIndexOutOfBoundsException rather than returning a default. Among the
     * arrays below, ATTRS_019, ATTRS_038, ATTRS_039, ATTRS_041, ATTRS_066 and ATTRS_132 are long
     * enough, while, for example, the 29-entry ATTRS_001 is not.
     */
    public static final int ATTR_INDEX_008 = 64;
    public static final int ATTR_INDEX_009 = 3;
    public static final int ATTR_INDEX_010 = 4;
    /**
     * This constant and the next one both hold 15. Once compiled, equal values cannot be told
     * apart. Nothing in this class binds either constant to a particular array, so swapping one
     * for the other at a subscript selects the same element.
     */
    public static final int ATTR_INDEX_011 = 15;
    public static final int ATTR_INDEX_012 = 15;
    public static final int ATTR_INDEX_013 = 3;
    public static final int ATTR_INDEX_014 = 11;
    public static final int ATTR_INDEX_015 = 65;
    public static final int ATTR_INDEX_016 = 4;
    public static final int ATTR_INDEX_017 = 5;
    public static final int ATTR_INDEX_018 = 16;
    public static final int ATTR_INDEX_019 = 16;
    /**
     * Position 0 is the first element and is in range for every non-empty array here. It is not in
     * range for the two zero-length arrays, ATTRS_004 and ATTRS_014, where even index 0 is past
     * the end.
     */
    public static final int ATTR_INDEX_020 = 0;
    public static final int ATTR_INDEX_021 = 4;
    public static final int ATTR_INDEX_022 = 12;
    /**
     * Worked check: 66 fits inside ATTRS_066, which has 76 entries (valid positions 0 to 75). It
     * also fits inside ATTRS_132, which has 72 entries (0 to 71).
     */
    public static final int ATTR_INDEX_023 = 66;
    public static final int ATTR_INDEX_024 = 5;
    public static final int ATTR_INDEX_025 = 6;
    public static final int ATTR_INDEX_026 = 19;
    public static final int ATTR_INDEX_027 = 1;
    public static final int ATTR_INDEX_028 = 5;
    public static final int ATTR_INDEX_029 = 13;
    public static final int ATTR_INDEX_030 = 67;
    public static final int ATTR_INDEX_031 = 6;
    public static final int ATTR_INDEX_032 = 7;
    public static final int ATTR_INDEX_033 = 0;
    public static final int ATTR_INDEX_034 = 20;
    public static final int ATTR_INDEX_035 = 0;
    public static final int ATTR_INDEX_036 = 2;
    public static final int ATTR_INDEX_037 = 6;
    public static final int ATTR_INDEX_038 = 14;
    /**
     * Across ATTR_INDEX_008, _015, _023, _030, _039, _047, _054 and _063 the values rise by one,
     * from 64 through 71, while the suffixes jump unevenly. Neighbouring names are therefore not
     * neighbouring positions, and the suffix says nothing about the value. Read the value itself
     * instead of inferring it from the name.
     */
    public static final int ATTR_INDEX_039 = 68;
    public static final int ATTR_INDEX_040 = 7;
    public static final int ATTR_INDEX_041 = 8;
    public static final int ATTR_INDEX_042 = 21;
    public static final int ATTR_INDEX_043 = 1;
    public static final int ATTR_INDEX_044 = 3;
    public static final int ATTR_INDEX_045 = 7;
    public static final int ATTR_INDEX_046 = 15;
    public static final int ATTR_INDEX_047 = 69;
    public static final int ATTR_INDEX_048 = 0;
    public static final int ATTR_INDEX_049 = 8;
    public static final int ATTR_INDEX_050 = 9;
    public static final int ATTR_INDEX_051 = 4;
    public static final int ATTR_INDEX_052 = 8;
    public static final int ATTR_INDEX_053 = 16;
    public static final int ATTR_INDEX_054 = 70;
    public static final int ATTR_INDEX_055 = 1;
    public static final int ATTR_INDEX_056 = 9;
    public static final int ATTR_INDEX_057 = 10;
    public static final int ATTR_INDEX_058 = 0;
    public static final int ATTR_INDEX_059 = 0;
    public static final int ATTR_INDEX_060 = 5;
    public static final int ATTR_INDEX_061 = 9;
    public static final int ATTR_INDEX_062 = 17;
    /**
     * 71 is the largest value among the index constants and 0 is the smallest, so an array of 72
     * or more entries accepts every one of them. ATTRS_132 has exactly 72 entries, which makes 71
     * its last position. Removing any element from that array would turn a subscript of 71 into an
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_INDEX_063 = 71;
    public static final int ATTR_INDEX_064 = 2;
    public static final int ATTR_INDEX_065 = 10;
    public static final int ATTR_INDEX_066 = 11;
    public static final int ATTR_INDEX_067 = 1;
    public static final int ATTR_INDEX_068 = 1;
    public static final int ATTR_INDEX_069 = 6;
    public static final int ATTR_INDEX_070 = 10;
    public static final int ATTR_INDEX_071 = 18;
    public static final int ATTR_INDEX_072 = 3;
    public static final int ATTR_INDEX_073 = 11;
    public static final int ATTR_INDEX_074 = 12;
    public static final int ATTR_INDEX_075 = 0;
    public static final int ATTR_INDEX_076 = 2;
    public static final int ATTR_INDEX_077 = 7;
    public static final int ATTR_INDEX_078 = 11;
    public static final int ATTR_INDEX_079 = 19;
    public static final int ATTR_INDEX_080 = 0;
    public static final int ATTR_INDEX_081 = 4;
    public static final int ATTR_INDEX_082 = 12;
    public static final int ATTR_INDEX_083 = 13;
    public static final int ATTR_INDEX_084 = 1;
    public static final int ATTR_INDEX_085 = 3;
    public static final int ATTR_INDEX_086 = 8;
    public static final int ATTR_INDEX_087 = 12;
    public static final int ATTR_INDEX_088 = 20;
    public static final int ATTR_INDEX_089 = 1;
    public static final int ATTR_INDEX_090 = 5;
    public static final int ATTR_INDEX_091 = 13;
    public static final int ATTR_INDEX_092 = 14;
    public static final int ATTR_INDEX_093 = 2;
    public static final int ATTR_INDEX_094 = 0;
    public static final int ATTR_INDEX_095 = 9;
    public static final int ATTR_INDEX_096 = 13;
    public static final int ATTR_INDEX_097 = 21;
    public static final int ATTR_INDEX_098 = 2;
    public static final int ATTR_INDEX_099 = 6;
    public static final int ATTR_INDEX_100 = 14;
    public static final int ATTR_INDEX_101 = 15;
    public static final int ATTR_INDEX_102 = 1;
    public static final int ATTR_INDEX_103 = 1;
    public static final int ATTR_INDEX_104 = 14;
    public static final int ATTR_INDEX_105 = 22;
    public static final int ATTR_INDEX_106 = 7;
    public static final int ATTR_INDEX_107 = 15;
    public static final int ATTR_INDEX_108 = 16;
    public static final int ATTR_INDEX_109 = 2;
    public static final int ATTR_INDEX_110 = 2;
    public static final int ATTR_INDEX_111 = 0;
    public static final int ATTR_INDEX_112 = 15;
    public static final int ATTR_INDEX_113 = 23;
    public static final int ATTR_INDEX_114 = 8;
    public static final int ATTR_INDEX_115 = 16;
    public static final int ATTR_INDEX_116 = 17;
    public static final int ATTR_INDEX_117 = 3;
    public static final int ATTR_INDEX_118 = 1;
    public static final int ATTR_INDEX_119 = 16;
    public static final int ATTR_INDEX_120 = 24;
    public static final int ATTR_INDEX_121 = 9;
    public static final int ATTR_INDEX_122 = 17;
    public static final int ATTR_INDEX_123 = 18;
    public static final int ATTR_INDEX_124 = 4;
    public static final int ATTR_INDEX_125 = 0;
    public static final int ATTR_INDEX_126 = 2;
    public static final int ATTR_INDEX_127 = 17;
    public static final int ATTR_INDEX_128 = 25;
    public static final int ATTR_INDEX_129 = 10;
    public static final int ATTR_INDEX_130 = 18;
    public static final int ATTR_INDEX_131 = 19;
    public static final int ATTR_INDEX_132 = 6;
    public static final int ATTR_INDEX_133 = 1;
    public static final int ATTR_INDEX_134 = 3;
    public static final int ATTR_INDEX_135 = 18;
    public static final int ATTR_INDEX_136 = 26;
    public static final int ATTR_INDEX_137 = 11;
    public static final int ATTR_INDEX_138 = 19;
    public static final int ATTR_INDEX_139 = 20;
    public static final int ATTR_INDEX_140 = 7;
    public static final int ATTR_INDEX_141 = 2;
    public static final int ATTR_INDEX_142 = 4;
    public static final int ATTR_INDEX_143 = 19;
    public static final int ATTR_INDEX_144 = 27;
    public static final int ATTR_INDEX_145 = 20;
    public static final int ATTR_INDEX_146 = 21;
    public static final int ATTR_INDEX_147 = 8;
    public static final int ATTR_INDEX_148 = 5;
    public static final int ATTR_INDEX_149 = 20;
    public static final int ATTR_INDEX_150 = 28;
    public static final int ATTR_INDEX_151 = 21;
    public static final int ATTR_INDEX_152 = 22;
    public static final int ATTR_INDEX_153 = 9;
    public static final int ATTR_INDEX_154 = 6;
    public static final int ATTR_INDEX_155 = 21;
    public static final int ATTR_INDEX_156 = 29;
    public static final int ATTR_INDEX_157 = 22;
    public static final int ATTR_INDEX_158 = 23;
    public static final int ATTR_INDEX_159 = 0;
    public static final int ATTR_INDEX_160 = 9;
    public static final int ATTR_INDEX_161 = 22;
    public static final int ATTR_INDEX_162 = 30;
    public static final int ATTR_INDEX_163 = 23;
    public static final int ATTR_INDEX_164 = 0;
    public static final int ATTR_INDEX_165 = 1;
    public static final int ATTR_INDEX_166 = 10;
    public static final int ATTR_INDEX_167 = 23;
    public static final int ATTR_INDEX_168 = 31;
    public static final int ATTR_INDEX_169 = 0;
    public static final int ATTR_INDEX_170 = 24;
    public static final int ATTR_INDEX_171 = 0;
    public static final int ATTR_INDEX_172 = 1;
    public static final int ATTR_INDEX_173 = 2;
    public static final int ATTR_INDEX_174 = 24;
    public static final int ATTR_INDEX_175 = 32;
    public static final int ATTR_INDEX_176 = 1;
    public static final int ATTR_INDEX_177 = 25;
    public static final int ATTR_INDEX_178 = 1;
    public static final int ATTR_INDEX_179 = 2;
    public static final int ATTR_INDEX_180 = 3;
    public static final int ATTR_INDEX_181 = 2;
    public static final int ATTR_INDEX_182 = 25;
    public static final int ATTR_INDEX_183 = 33;
    public static final int ATTR_INDEX_184 = 2;
    public static final int ATTR_INDEX_185 = 26;
    public static final int ATTR_INDEX_186 = 3;
    public static final int ATTR_INDEX_187 = 4;
    public static final int ATTR_INDEX_188 = 3;
    public static final int ATTR_INDEX_189 = 26;
    public static final int ATTR_INDEX_190 = 34;
    public static final int ATTR_INDEX_191 = 3;
    public static final int ATTR_INDEX_192 = 27;
    public static final int ATTR_INDEX_193 = 4;
    public static final int ATTR_INDEX_194 = 4;
    public static final int ATTR_INDEX_195 = 35;
    public static final int ATTR_INDEX_196 = 4;
    public static final int ATTR_INDEX_197 = 28;
    public static final int ATTR_INDEX_198 = 5;
    public static final int ATTR_INDEX_199 = 5;
    public static final int ATTR_INDEX_200 = 0;
    public static final int ATTR_INDEX_201 = 36;
    public static final int ATTR_INDEX_202 = 5;
    public static final int ATTR_INDEX_203 = 29;
    public static final int ATTR_INDEX_204 = 6;
    public static final int ATTR_INDEX_205 = 6;
    public static final int ATTR_INDEX_206 = 1;
    public static final int ATTR_INDEX_207 = 37;
    public static final int ATTR_INDEX_208 = 6;
    public static final int ATTR_INDEX_209 = 30;
    public static final int ATTR_INDEX_210 = 7;
    public static final int ATTR_INDEX_211 = 2;
    public static final int ATTR_INDEX_212 = 38;
    public static final int ATTR_INDEX_213 = 7;
    public static final int ATTR_INDEX_214 = 31;
    public static final int ATTR_INDEX_215 = 8;
    public static final int ATTR_INDEX_216 = 3;
    public static final int ATTR_INDEX_217 = 39;
    public static final int ATTR_INDEX_218 = 8;
    public static final int ATTR_INDEX_219 = 32;
    public static final int ATTR_INDEX_220 = 9;
    public static final int ATTR_INDEX_221 = 4;
    public static final int ATTR_INDEX_222 = 40;
    public static final int ATTR_INDEX_223 = 9;
    public static final int ATTR_INDEX_224 = 33;
    public static final int ATTR_INDEX_225 = 0;
    public static final int ATTR_INDEX_226 = 0;
    public static final int ATTR_INDEX_227 = 5;
    public static final int ATTR_INDEX_228 = 41;
    public static final int ATTR_INDEX_229 = 10;
    public static final int ATTR_INDEX_230 = 34;
    /**
     * A value of 1 is already out of range for the single-entry arrays, such as ATTRS_002,
     * ATTRS_046 and ATTRS_141, whose only valid position is 0.
     */
    public static final int ATTR_INDEX_231 = 1;
    public static final int ATTR_INDEX_232 = 0;
    public static final int ATTR_INDEX_233 = 1;
    public static final int ATTR_INDEX_234 = 6;
    public static final int ATTR_INDEX_235 = 42;
    public static final int ATTR_INDEX_236 = 11;
    public static final int ATTR_INDEX_237 = 35;
    public static final int ATTR_INDEX_238 = 2;
    public static final int ATTR_INDEX_239 = 1;
    public static final int ATTR_INDEX_240 = 2;
    public static final int ATTR_INDEX_241 = 7;
    public static final int ATTR_INDEX_242 = 43;
    public static final int ATTR_INDEX_243 = 12;
    public static final int ATTR_INDEX_244 = 36;
    public static final int ATTR_INDEX_245 = 3;
    public static final int ATTR_INDEX_246 = 2;
    public static final int ATTR_INDEX_247 = 3;
    public static final int ATTR_INDEX_248 = 8;
    public static final int ATTR_INDEX_249 = 44;
    public static final int ATTR_INDEX_250 = 13;
    public static final int ATTR_INDEX_251 = 37;
    public static final int ATTR_INDEX_252 = 4;
    public static final int ATTR_INDEX_253 = 3;
    public static final int ATTR_INDEX_254 = 4;
    public static final int ATTR_INDEX_255 = 9;
    public static final int ATTR_INDEX_256 = 45;
    public static final int ATTR_INDEX_257 = 14;
    public static final int ATTR_INDEX_258 = 39;
    public static final int ATTR_INDEX_259 = 5;
    public static final int ATTR_INDEX_260 = 4;
    public static final int ATTR_INDEX_261 = 5;
    public static final int ATTR_INDEX_262 = 10;
    public static final int ATTR_INDEX_263 = 46;
    public static final int ATTR_INDEX_264 = 0;
    public static final int ATTR_INDEX_265 = 15;
    public static final int ATTR_INDEX_266 = 40;
    public static final int ATTR_INDEX_267 = 0;
    public static final int ATTR_INDEX_268 = 5;
    public static final int ATTR_INDEX_269 = 6;
    public static final int ATTR_INDEX_270 = 12;
    public static final int ATTR_INDEX_271 = 47;
    public static final int ATTR_INDEX_272 = 1;
    public static final int ATTR_INDEX_273 = 16;
    public static final int ATTR_INDEX_274 = 41;
    public static final int ATTR_INDEX_275 = 1;
    public static final int ATTR_INDEX_276 = 0;
    public static final int ATTR_INDEX_277 = 6;
    public static final int ATTR_INDEX_278 = 7;
    public static final int ATTR_INDEX_279 = 14;
    public static final int ATTR_INDEX_280 = 48;
    public static final int ATTR_INDEX_281 = 2;
    public static final int ATTR_INDEX_282 = 17;
    public static final int ATTR_INDEX_283 = 1;
    public static final int ATTR_INDEX_284 = 7;
    public static final int ATTR_INDEX_285 = 8;
    public static final int ATTR_INDEX_286 = 49;
    public static final int ATTR_INDEX_287 = 3;
    public static final int ATTR_INDEX_288 = 18;
    public static final int ATTR_INDEX_289 = 0;
    public static final int ATTR_INDEX_290 = 2;
    public static final int ATTR_INDEX_291 = 11;
    public static final int ATTR_INDEX_292 = 9;
    public static final int ATTR_INDEX_293 = 0;
    public static final int ATTR_INDEX_294 = 50;
    public static final int ATTR_INDEX_295 = 4;
    public static final int ATTR_INDEX_296 = 19;
    public static final int ATTR_INDEX_297 = 1;
    public static final int ATTR_INDEX_298 = 3;
    public static final int ATTR_INDEX_299 = 12;
    public static final int ATTR_INDEX_300 = 51;
    public static final int ATTR_INDEX_301 = 5;
    public static final int ATTR_INDEX_302 = 20;
    public static final int ATTR_INDEX_303 = 0;
    public static final int ATTR_INDEX_304 = 2;
    /**
     * Position 4 is the last valid one in a five-entry array such as ATTRS_036 or ATTRS_098. It is
     * one past the end of a four-entry array such as ATTRS_010 or ATTRS_015.
     */
    public static final int ATTR_INDEX_305 = 4;
    public static final int ATTR_INDEX_306 = 0;
    public static final int ATTR_INDEX_307 = 52;
    public static final int ATTR_INDEX_308 = 6;
    public static final int ATTR_INDEX_309 = 21;
    public static final int ATTR_INDEX_310 = 1;
    public static final int ATTR_INDEX_311 = 3;
    public static final int ATTR_INDEX_312 = 5;
    public static final int ATTR_INDEX_313 = 0;
    public static final int ATTR_INDEX_314 = 1;
    public static final int ATTR_INDEX_315 = 53;
    public static final int ATTR_INDEX_316 = 7;
    public static final int ATTR_INDEX_317 = 23;
    public static final int ATTR_INDEX_318 = 4;
    public static final int ATTR_INDEX_319 = 6;
    public static final int ATTR_INDEX_320 = 1;
    public static final int ATTR_INDEX_321 = 0;
    public static final int ATTR_INDEX_322 = 2;
    public static final int ATTR_INDEX_323 = 54;
    public static final int ATTR_INDEX_324 = 8;
    public static final int ATTR_INDEX_325 = 0;
    public static final int ATTR_INDEX_326 = 5;
    public static final int ATTR_INDEX_327 = 7;
    public static final int ATTR_INDEX_328 = 2;
    public static final int ATTR_INDEX_329 = 3;
    public static final int ATTR_INDEX_330 = 55;
    public static final int ATTR_INDEX_331 = 1;
    public static final int ATTR_INDEX_332 = 6;
    public static final int ATTR_INDEX_333 = 8;
    public static final int ATTR_INDEX_334 = 3;
    public static final int ATTR_INDEX_335 = 4;
    public static final int ATTR_INDEX_336 = 56;
    public static final int ATTR_INDEX_337 = 2;
    public static final int ATTR_INDEX_338 = 7;
    public static final int ATTR_INDEX_339 = 9;
    public static final int ATTR_INDEX_340 = 4;
    public static final int ATTR_INDEX_341 = 5;
    public static final int ATTR_INDEX_342 = 57;
    public static final int ATTR_INDEX_343 = 0;
    public static final int ATTR_INDEX_344 = 3;
    public static final int ATTR_INDEX_345 = 8;
    public static final int ATTR_INDEX_346 = 10;
    public static final int ATTR_INDEX_347 = 6;
    public static final int ATTR_INDEX_348 = 6;
    public static final int ATTR_INDEX_349 = 58;
    public static final int ATTR_INDEX_350 = 1;
    public static final int ATTR_INDEX_351 = 0;
    public static final int ATTR_INDEX_352 = 9;
    public static final int ATTR_INDEX_353 = 11;
    public static final int ATTR_INDEX_354 = 7;
    public static final int ATTR_INDEX_355 = 7;
    public static final int ATTR_INDEX_356 = 59;
    public static final int ATTR_INDEX_357 = 2;
    public static final int ATTR_INDEX_358 = 1;
    public static final int ATTR_INDEX_359 = 10;
    public static final int ATTR_INDEX_360 = 12;
    public static final int ATTR_INDEX_361 = 8;
    public static final int ATTR_INDEX_362 = 0;
    public static final int ATTR_INDEX_363 = 0;
    public static final int ATTR_INDEX_364 = 8;
    /**
     * The last two constants, 62 and 63, need arrays of at least 63 and 64 entries respectively.
     * The 42-entry ATTRS_029 and the 35-entry ATTRS_101 are too short for either, so pairing them
     * with these positions fails at run time, not at compile time.
     */
    public static final int ATTR_INDEX_365 = 62;
    public static final int ATTR_INDEX_366 = 0;
    public static final int ATTR_INDEX_367 = 2;
    public static final int ATTR_INDEX_368 = 11;
    public static final int ATTR_INDEX_369 = 13;
    public static final int ATTR_INDEX_370 = 9;
    public static final int ATTR_INDEX_371 = 1;
    public static final int ATTR_INDEX_372 = 9;
    public static final int ATTR_INDEX_373 = 63;
    /**
     * Holds 29 ids in ascending numeric order, so positions 0 through 28 are valid. The index
     * constants depend on that order. Inserting an id ahead of 2130969040, now at position 12,
     * would move it to 13 and give position 12 to the new id. That silently changes what an
     * existing constant of 12 selects, and no error is raised.
     */
    public static final int[] ATTRS_001 = {2130968693, 2130968700, 2130968701, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968980, 2130969001, 2130969002, 2130969040, 2130969158, 2130969166, 2130969174, 2130969175, 2130969179, 2130969198, 2130969220, 2130969345, 2130969473, 2130969524, 2130969531, 2130969532, 2130969703, 2130969707, 2130969844, 2130969858};
    /**
     * A one-element array, so only position 0 is valid. Its id 16842931 also opens ATTRS_043,
     * ATTRS_068 and ATTRS_101, so position 0 yields the same id from all four arrays. Any higher
     * position differs between them or is out of range here.
     */
    public static final int[] ATTRS_002 = {16842931};
    /**
     * The single id 16843071 recurs inside larger arrays at different positions: for example, at 0
     * in ATTRS_027 and at 11 in ATTRS_038. The position that finds it therefore depends on which
     * array is used.
     */
    public static final int[] ATTRS_003 = {16843071};
    /**
     * Zero-length array: its length is 0, a loop over it runs no times, and any subscript,
     * including 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_004 = {};
    /**
     * Its first two ids equal those at positions 0 and 1 of ATTRS_001, but the arrays diverge from
     * position 2 on. ATTRS_005[2] is 2130968854, where ATTRS_001[2] is 2130968701. With six
     * entries, the valid positions are 0 to 5.
     */
    public static final int[] ATTRS_005 = {2130968693, 2130968700, 2130968854, 2130969158, 2130969707, 2130969858};
    public static final int[] ATTRS_006 = {2130969067, 2130969204};
    /**
     * Eight entries, positions 0 to 7. Its first id, 16842994, is the second entry of both
     * ATTRS_128 and ATTRS_142, so the same id needs index 0 here but index 1 there.
     */
    public static final int[] ATTRS_007 = {16842994, 2130968769, 2130968772, 2130969334, 2130969335, 2130969469, 2130969636, 2130969654};
    /**
     * Holds the same six ids in the same order as ATTRS_123, but the two fields are separate array
     * objects. Comparing them with == gives false while Arrays.equals gives true, and writing to
     * an entry of one leaves the other unchanged.
     */
    public static final int[] ATTRS_008 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is the last entry here, at position 1. It is also the first entry of ATTRS_010, at
     * position 0, and the only entry of ATTRS_124. One id can sit at a different position in each
     * array that contains it.
     */
    public static final int[] ATTRS_009 = {16842960, 16843161};
    public static final int[] ATTRS_010 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_011 = {16842964, 16843919, 16844096, 2130969040, 2130969068, 2130969323, 2130969324, 2130969325, 2130969692};
    public static final int[] ATTRS_012 = {2130969683, 2130969684, 2130969688, 2130969689};
    public static final int[] ATTRS_013 = {2130969319, 2130969320, 2130969321};
    /**
     * A second zero-length array, distinct from ATTRS_004. Both have length 0 and compare equal
     * under Arrays.equals, yet == between them is false.
     */
    public static final int[] ATTRS_014 = {};
    public static final int[] ATTRS_015 = {16843033, 2130969672, 2130969841, 2130969842};
    public static final int[] ATTRS_016 = {16843074, 2130969836, 2130969837, 2130969838};
    /**
     * Seven entries. The opening id, 16842804, also opens ATTRS_018, ATTRS_029, ATTRS_086,
     * ATTRS_113, ATTRS_114, ATTRS_133 and ATTRS_135, so position 0 gives the same id for each of
     * these arrays.
     */
    public static final int[] ATTRS_017 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, positions 0 to 21. Its last entry, 2130969808, at position 21, is also the last
     * entry of the 16-entry ATTRS_130, where it sits at position 15.
     */
    public static final int[] ATTRS_018 = {16842804, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130969021, 2130969022, 2130969023, 2130969024, 2130969026, 2130969027, 2130969028, 2130969029, 2130969044, 2130969100, 2130969136, 2130969145, 2130969247, 2130969327, 2130969751, 2130969808};
    /**
     * Has more than 72 entries, so every index constant value from 0 to 71 is in range for it.
     * Gaps in the numeric run, such as 2130968593 followed directly by 2130968595, only mean an id
     * is absent from the set. A gap does not reserve a position.
     */
    public static final int[] ATTRS_019 = {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968663, 2130968664, 2130968665, 2130968666, 2130968684, 2130968741, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968774, 2130968775, 2130968801, 2130968812, 2130968867, 2130968868, 2130968869, 2130968871, 2130968872, 2130968873, 2130968874, 2130968893, 2130968895, 2130968906, 2130968949, 2130968998, 2130968999, 2130969000, 2130969004, 2130969009, 2130969033, 2130969034, 2130969037, 2130969038, 2130969039, 2130969174, 2130969192, 2130969330, 2130969331, 2130969332, 2130969333, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969498, 2130969499, 2130969500, 2130969523, 2130969525, 2130969540, 2130969542, 2130969543, 2130969544, 2130969588, 2130969589, 2130969590, 2130969591, 2130969664, 2130969665, 2130969716, 2130969774, 2130969776, 2130969777, 2130969778, 2130969780, 2130969781, 2130969782, 2130969783, 2130969794, 2130969795, 2130969861, 2130969862, 2130969864, 2130969865, 2130969905, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928};
    public static final int[] ATTRS_020 = {2130968694, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130969176, 2130969177, 2130969401, 2130969479, 2130969903, 2130969904};
    public static final int[] ATTRS_021 = {16843065, 2130969163, 2130969199, 2130969413, 2130969629, 2130969631, 2130969874, 2130969877, 2130969882};
    public static final int[] ATTRS_022 = {2130968623, 2130968702, 2130969040, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969167, 2130969409, 2130969472, 2130969491, 2130969493, 2130969494, 2130969554};
    public static final int[] ATTRS_023 = {16843072, 2130968924, 2130969214};
    public static final int[] ATTRS_024 = {16843039, 16843040, 16843840, 2130968702, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968736, 2130969152, 2130969350, 2130969351, 2130969352, 2130969491, 2130969493, 2130969494, 2130969497, 2130969596, 2130969604, 2130969628};
    public static final int[] ATTRS_025 = {2130968667};
    public static final int[] ATTRS_026 = {2130969539, 2130969627};
    public static final int[] ATTRS_027 = {16843071, 16843072, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968940, 2130968941, 2130968943, 2130968944, 2130968946};
    public static final int[] ATTRS_028 = {16843016, 2130968798, 2130968799, 2130968800};
    public static final int[] ATTRS_029 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968804, 2130968805, 2130968809, 2130968810, 2130968813, 2130968814, 2130968815, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968828, 2130968829, 2130968830, 2130968832, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130969056, 2130969164, 2130969180, 2130969184, 2130969558, 2130969596, 2130969604, 2130969633, 2130969796, 2130969813};
    public static final int[] ATTRS_030 = {2130968803, 2130968824, 2130968825, 2130968826, 2130969593, 2130969655, 2130969656};
    public static final int[] ATTRS_031 = {2130969200, 2130969202, 2130969203};
    public static final int[] ATTRS_032 = {2130968843, 2130968846};
    public static final int[] ATTRS_033 = {2130968844, 2130969381, 2130969594};
    public static final int[] ATTRS_034 = {2130968858, 2130968859, 2130968860, 2130968947, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969085, 2130969147, 2130969404, 2130969577, 2130969579, 2130969693, 2130969844, 2130969846, 2130969847, 2130969854, 2130969857, 2130969860};
    public static final int[] ATTRS_035 = {2130969257, 2130969258};
    public static final int[] ATTRS_036 = {16843173, 16843551, 16844359, 2130968668, 2130969243};
    public static final int[] ATTRS_037 = {16843015, 2130968766, 2130968776, 2130968777};
    /**
     * Shares its first 13 ids (positions 0 to 12) with ATTRS_041. The two arrays part at position
     * 13, which holds 16843551 here and 16843189 in ATTRS_041. From there on, the same position
     * can name different ids in the two arrays.
     */
    public static final int[] ATTRS_038 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968671, 2130968674, 2130968722, 2130968723, 2130968724, 2130968797, 2130968929, 2130968930, 2130969020, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969154, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969317, 2130969322, 2130969463, 2130969464, 2130969506, 2130969513, 2130969521, 2130969534, 2130969535, 2130969536, 2130969885, 2130969887, 2130969889, 2130969910};
    /**
     * Starts with the same id as ATTRS_038 but diverges at once: position 1 is 16842965 here,
     * against 16842960 there. A position chosen for one of these arrays cannot be reused on the
     * other.
     */
    public static final int[] ATTRS_039 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968722, 2130968723, 2130968724, 2130968797, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968926, 2130968929, 2130968930, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969154, 2130969250, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969317, 2130969318, 2130969322};
    public static final int[] ATTRS_040 = {2130968932, 2130969517};
    /**
     * The ids 16843189 and 16843190 at positions 13 and 14 are not in ATTRS_038. Their presence
     * pushes 16843551 from position 13 in that array to position 15 here.
     */
    public static final int[] ATTRS_041 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968671, 2130968674, 2130968722, 2130968723, 2130968724, 2130968797, 2130968925, 2130968929, 2130968930, 2130968997, 2130969020, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969154, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969317, 2130969322, 2130969463, 2130969464, 2130969506, 2130969513, 2130969521, 2130969536, 2130969887, 2130969889};
    public static final int[] ATTRS_042 = {2130969242, 2130969691};
    public static final int[] ATTRS_043 = {16842931, 2130969254, 2130969255, 2130969256, 2130969305, 2130969315, 2130969316};
    public static final int[] ATTRS_044 = {2130968682, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130969411};
    public static final int[] ATTRS_045 = {2130968680, 2130968681, 2130968719, 2130968866, 2130969025, 2130969151, 2130969663, 2130969821};
    /**
     * Its only id, 2130969040, appears at a different position in each larger array that holds it:
     * 12 in ATTRS_001, 2 in ATTRS_022 and 1 in ATTRS_047.
     */
    public static final int[] ATTRS_046 = {2130969040};
    public static final int[] ATTRS_047 = {2130968857, 2130969040, 2130969078, 2130969079, 2130969164, 2130969633, 2130969646};
    public static final int[] ATTRS_048 = {2130968725, 2130968726};
    public static final int[] ATTRS_049 = {16842766, 2130968702, 2130968703, 2130968740, 2130969040, 2130969056, 2130969093, 2130969094, 2130969164, 2130969178, 2130969403, 2130969530, 2130969558, 2130969596, 2130969604, 2130969633, 2130969897};
    /**
     * Holds only the first id of ATTRS_048. Position 0 agrees between the two arrays, and position
     * 1 exists only in ATTRS_048.
     */
    public static final int[] ATTRS_050 = {2130968725};
    public static final int[] ATTRS_051 = {2130969231, 2130969328};
    public static final int[] ATTRS_052 = {2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143};
    public static final int[] ATTRS_053 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969135, 2130969144, 2130969145, 2130969146, 2130969894};
    public static final int[] ATTRS_054 = {16843017, 16843264, 2130969149};
    public static final int[] ATTRS_055 = {16842755, 16842960, 16842961};
    /**
     * The same as ATTRS_055 without its middle id. Position 1 gives 16842961 here but 16842960 in
     * ATTRS_055, and position 2, valid there, is past the end here.
     */
    public static final int[] ATTRS_056 = {16842755, 16842961};
    public static final int[] ATTRS_057 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Its first id, 16843173, also opens ATTRS_036 but is at position 2 in ATTRS_098.
     */
    public static final int[] ATTRS_058 = {16843173, 16844052};
    public static final int[] ATTRS_059 = {2130968670, 2130968737, 2130968759, 2130968948, 2130968970, 2130969193, 2130969194, 2130969195, 2130969196, 2130969489, 2130969572, 2130969573, 2130969574, 2130969912};
    public static final int[] ATTRS_060 = {2130969350, 2130969351, 2130969352, 2130969491, 2130969493, 2130969494, 2130969497};
    /**
     * Nineteen entries. Position 1 is 16843552 here, but 16843554 in ATTRS_062 and ATTRS_064,
     * which skip 16843552 and 16843553. Every later position is offset between this array and
     * those two.
     */
    public static final int[] ATTRS_061 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968973, 2130969150, 2130969463, 2130969465, 2130969885, 2130969887, 2130969889};
    /**
     * Has 21 entries, and its first 16 (positions 0 to 15) match ATTRS_064 exactly. At position 16
     * this array holds 2130969914 while ATTRS_064 holds 2130969913. From there the two differ by
     * one id at each position.
     */
    public static final int[] ATTRS_062 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968973, 2130969150, 2130969463, 2130969465, 2130969887, 2130969889, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918};
    public static final int[] ATTRS_063 = {2130968973, 2130969020, 2130969150, 2130969240, 2130969465, 2130969506, 2130969508, 2130969509, 2130969510, 2130969511, 2130969657, 2130969887};
    public static final int[] ATTRS_064 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968973, 2130969150, 2130969463, 2130969465, 2130969887, 2130969889, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917};
    public static final int[] ATTRS_065 = {2130969150, 2130969465, 2130969466, 2130969467, 2130969481, 2130969483, 2130969484, 2130969891, 2130969892, 2130969893, 2130969907, 2130969908, 2130969909};
    /**
     * 76 entries, positions 0 to 75, which is enough for every index constant value, up to 71.
     */
    public static final int[] ATTRS_066 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968722, 2130968723, 2130968724, 2130968797, 2130968929, 2130968930, 2130969154, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969317, 2130969322, 2130969402, 2130969406, 2130969412, 2130969416};
    public static final int[] ATTRS_067 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969002, 2130969007, 2130969407, 2130969632};
    public static final int[] ATTRS_068 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_069 = {2130969197, 2130969201};
    public static final int[] ATTRS_070 = {16843436, 16843437};
    public static final int[] ATTRS_071 = {2130968695, 2130968696, 2130968697, 2130968698};
    public static final int[] ATTRS_072 = {2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358};
    public static final int[] ATTRS_073 = {16843296, 16843916, 2130969650, 2130969651, 2130969652, 2130969653};
    public static final int[] ATTRS_074 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968702, 2130968703, 2130968958, 2130969040, 2130969179, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 2130969558, 2130969596, 2130969604, 2130969695, 2130969696, 2130969859};
    public static final int[] ATTRS_075 = {16842766, 2130968802, 2130969593, 2130969656};
    public static final int[] ATTRS_076 = {16843277, 2130968985, 2130968986, 2130968987, 2130968988, 2130969478, 2130969541, 2130969929, 2130969930, 2130969931};
    public static final int[] ATTRS_077 = {16843191, 16843192, 16843193, 16843194, 2130969212, 2130969224, 2130969225, 2130969232, 2130969233, 2130969237};
    public static final int[] ATTRS_078 = {16843237, 2130968781, 2130968804, 2130968806, 2130968807, 2130968808, 2130968809, 2130969558, 2130969596, 2130969604, 2130969685, 2130969695, 2130969696};
    public static final int[] ATTRS_079 = {16843015, 2130968766, 2130968768, 2130968770, 2130968771, 2130968776, 2130968796, 2130968811, 2130969057, 2130969064, 2130969899};
    public static final int[] ATTRS_080 = {2130969686, 2130969687};
    public static final int[] ATTRS_081 = {2130969003, 2130969005, 2130969006, 2130969008, 2130969248};
    public static final int[] ATTRS_082 = {2130968776, 2130969899};
    /**
     * The pair 2130969596, 2130969604 appears back to back inside several larger arrays, for
     * example ATTRS_024, ATTRS_049 and ATTRS_117, each time at different positions. Here the pair
     * occupies positions 0 and 1.
     */
    public static final int[] ATTRS_083 = {2130969596, 2130969604};
    public static final int[] ATTRS_084 = {2130969824, 2130969825, 2130969826, 2130969878, 2130969879, 2130969880};
    public static final int[] ATTRS_085 = {16843958, 16844159, 2130969327};
    /**
     * Differs from ATTRS_085 only at position 0, which holds 16842804 here and 16843958 there.
     * Positions 1 and 2 hold the same ids in both arrays.
     */
    public static final int[] ATTRS_086 = {16842804, 16844159, 2130969327};
    public static final int[] ATTRS_087 = {2130968845, 2130969241};
    public static final int[] ATTRS_088 = {2130969346, 2130969348, 2130969472, 2130969704, 2130969845};
    public static final int[] ATTRS_089 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_090 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968669, 2130968933, 2130969185, 2130969186, 2130969480, 2130969630, 2130969867};
    public static final int[] ATTRS_091 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969529, 2130969697};
    public static final int[] ATTRS_092 = {2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422};
    public static final int[] ATTRS_093 = {2130968671, 2130968674, 2130969020, 2130969462, 2130969464, 2130969506, 2130969534, 2130969535, 2130969536, 2130969887};
    public static final int[] ATTRS_094 = {2130969482, 2130969485};
    public static final int[] ATTRS_095 = {2130968678, 2130968972, 2130969250, 2130969423, 2130969463, 2130969634};
    public static final int[] ATTRS_096 = {2130968989, 2130969251};
    public static final int[] ATTRS_097 = {2130969748, 2130969749, 2130969750};
    public static final int[] ATTRS_098 = {16843093, 16843097, 16843173, 2130969349, 2130969596};
    public static final int[] ATTRS_099 = {2130968702, 2130969040, 2130969210, 2130969211, 2130969216, 2130969217, 2130969221, 2130969222, 2130969223, 2130969235, 2130969236, 2130969237, 2130969246, 2130969408};
    public static final int[] ATTRS_100 = {2130969157, 2130969219, 2130969410, 2130969491, 2130969497};
    public static final int[] ATTRS_101 = {16842931, 16842964, 16842973, 16843039, 2130968743, 2130969005, 2130969006, 2130969031, 2130969040, 2130969157, 2130969211, 2130969213, 2130969215, 2130969216, 2130969217, 2130969218, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969234, 2130969237, 2130969238, 2130969408, 2130969596, 2130969604, 2130969698, 2130969699, 2130969700, 2130969701, 2130969868};
    public static final int[] ATTRS_102 = {2130968842, 2130969747};
    public static final int[] ATTRS_103 = {2130968683, 2130969017, 2130969018, 2130969019, 2130969326, 2130969398, 2130969405, 2130969468, 2130969476, 2130969487, 2130969571, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969869, 2130969870, 2130969871};
    public static final int[] ATTRS_104 = {16843126, 16843465, 2130969488};
    public static final int[] ATTRS_105 = {2130969682};
    public static final int[] ATTRS_106 = {16842972, 16843551, 2130969293, 2130969463, 2130969910};
    public static final int[] ATTRS_107 = {2130969381};
    public static final int[] ATTRS_108 = {2130969414, 2130969902};
    public static final int[] ATTRS_109 = {2130969490, 2130969496};
    public static final int[] ATTRS_110 = {16842948, 16842987, 16842993, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969252, 2130969557, 2130969662, 2130969673};
    public static final int[] ATTRS_111 = {2130969205};
    public static final int[] ATTRS_112 = {2130968732};
    public static final int[] ATTRS_113 = {16842804, 16843087, 16843088, 2130968990, 2130968992, 2130969040, 2130969148, 2130969165, 2130969472, 2130969695, 2130969696, 2130969843};
    public static final int[] ATTRS_114 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968672, 2130968673, 2130968685, 2130968847, 2130968923, 2130968991, 2130969153, 2130969157, 2130969165, 2130969187, 2130969249, 2130969537, 2130969538, 2130969585, 2130969586, 2130969587, 2130969702, 2130969711, 2130969898, 2130969911};
    public static final int[] ATTRS_115 = {2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963};
    public static final int[] ATTRS_116 = {2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130969596, 2130969604, 2130969695, 2130969696};
    public static final int[] ATTRS_117 = {16843039, 16843040, 16843840, 2130968702, 2130968727, 2130968952, 2130969596, 2130969604};
    public static final int[] ATTRS_118 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969155, 2130969156, 2130969244, 2130969245, 2130969415, 2130969822, 2130969823, 2130969827, 2130969828, 2130969829, 2130969833, 2130969834, 2130969835, 2130969839, 2130969874, 2130969875, 2130969876, 2130969881};
    public static final int[] ATTRS_119 = {2130969659, 2130969660, 2130969661};
    public static final int[] ATTRS_120 = {16843039, 2130968615, 2130968675, 2130968699, 2130968702, 2130968703, 2130969040, 2130969399, 2130969596, 2130969604};
    public static final int[] ATTRS_121 = {16842930, 16843126, 16843131, 16843362, 2130969524};
    public static final int[] ATTRS_122 = {16842960, 2130968931};
    /**
     * Shares its contents with ATTRS_008 but not its storage. An edit meant to apply to both must
     * be made in both places.
     */
    public static final int[] ATTRS_123 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_124 = {16843161};
    public static final int[] ATTRS_125 = {2130968993};
    public static final int[] ATTRS_126 = {16843044, 16843045, 16843074, 2130969635, 2130969666, 2130969714, 2130969715, 2130969717, 2130969830, 2130969831, 2130969832, 2130969873, 2130969883, 2130969884};
    /**
     * Its only id, 2130969899, is the last entry of ATTRS_079 (position 10) and of ATTRS_082
     * (position 1).
     */
    public static final int[] ATTRS_127 = {2130969899};
    public static final int[] ATTRS_128 = {16842754, 16842994, 16843087};
    /**
     * 27 entries, but the position of an id cannot be computed by subtracting 2130969718 from it.
     * 2130969741 is at position 22, not 23, because 2130969740 is not in the array.
     */
    public static final int[] ATTRS_129 = {2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969741, 2130969742, 2130969744, 2130969745, 2130969746};
    public static final int[] ATTRS_130 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969136, 2130969145, 2130969751, 2130969808};
    public static final int[] ATTRS_131 = {2130969803};
    /**
     * 72 entries in ascending order, positions 0 to 71. Worked values: ATTRS_132[71] is
     * 2130969710, ATTRS_132[68] is 2130969681, and position 64, the value held by ATTR_INDEX_008,
     * gives 2130969677.
     */
    public static final int[] ATTRS_132 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969069, 2130969159, 2130969160, 2130969161, 2130969162, 2130969170, 2130969171, 2130969172, 2130969173, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969514, 2130969515, 2130969516, 2130969526, 2130969527, 2130969528, 2130969596, 2130969604, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969708, 2130969709, 2130969710};
    public static final int[] ATTRS_133 = {16842804, 2130969054, 2130969055};
    public static final int[] ATTRS_134 = {16842927, 16843072, 2130968767, 2130968855, 2130968856, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130969345, 2130969347, 2130969400, 2130969408, 2130969470, 2130969471, 2130969524, 2130969703, 2130969705, 2130969706, 2130969844, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969855, 2130969856};
    public static final int[] ATTRS_135 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968702};
    public static final int[] ATTRS_136 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969885};
    public static final int[] ATTRS_137 = {16842960, 2130968691, 2130968927, 2130968928, 2130969035, 2130969251, 2130969460, 2130969506, 2130969674, 2130969886, 2130969888};
    public static final int[] ATTRS_138 = {2130968931, 2130969550, 2130969551, 2130969552, 2130969553};
    public static final int[] ATTRS_139 = {16842752, 16842970, 2130969492, 2130969495, 2130969820};
    public static final int[] ATTRS_140 = {16842964, 2130968702, 2130968703};
    /**
     * The single id 16842948 opens ATTRS_038, ATTRS_039, ATTRS_041, ATTRS_066 and ATTRS_110, and
     * sits at position 1 of ATTRS_067.
     */
    public static final int[] ATTRS_141 = {16842948};
    /**
     * Three entries, positions 0 to 2. Its first id, 16842960, is also first in ATTRS_009 and
     * ATTRS_122, but second in ATTRS_055.
     */
    public static final int[] ATTRS_142 = {16842960, 16842994, 16842995};
}
