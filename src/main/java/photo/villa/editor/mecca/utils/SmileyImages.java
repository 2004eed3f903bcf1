/*
 * Holds the drawable ids for eight smiley sets of three each. Positions 0 to 2 in a set match the
 * SELECT_SMILEY_POSITION values the picker returns. MainActivity orders these sets so that
 * category "1" is the cake set and "8" is the love set.
 */
package photo.villa.editor.mecca.utils;

import photo.villa.editor.mecca.R;

public class SmileyImages {
    /**
     * Index 0 to 2 of each array is the grid position within that set.
     */
    public static final Integer[] CAKE_SMILEYS = {R.drawable.cake_1, R.drawable.cake_2, R.drawable.cake_3};
    public static final Integer[] CARTOON_SMILEYS = {R.drawable.cartoon_1, R.drawable.cartoon_2, R.drawable.cartoon_3};
    public static final Integer[] COMIC_SMILEYS = {R.drawable.comic_1, R.drawable.comic_2, R.drawable.comic_3};
    public static final Integer[] EMOJI_SMILEYS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3};
    public static final Integer[] FACE_SMILEYS = {R.drawable.face_1, R.drawable.face_2, R.drawable.face_3};
    public static final Integer[] FLOWER_SMILEYS = {R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3};
    public static final Integer[] GLASS_SMILEYS = {R.drawable.glass_1, R.drawable.glass_2, R.drawable.glass_3};
    public static final Integer[] LOVE_SMILEYS = {R.drawable.love_1, R.drawable.love_2, R.drawable.love_3};
}
