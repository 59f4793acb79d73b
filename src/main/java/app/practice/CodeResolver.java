/*
 * Maps a lesson code string plus small integer selectors to resource ids from ResourceIds, and to
 * per-lesson counts and flags. Each public method compares its string argument with lesson codes
 * read through the stored Context's getString, then picks a value from hard-coded branches.
 * Unmatched input falls back to a fixed default: ResourceIds.defaultLetterImage, 0, 1 or
 * FLAG_INVALID. The helper methods line up with resolveCode: getKeyIndex gives the highest
 * category resolveCode handles for a lesson, getLevelSpan the highest sub for a row, and
 * getValidity marks the sub and multi pairs where resolveCode picks an image by position. The
 * Context is set once and never reassigned, so the methods can be called in any order.
 */
package app.practice;

import android.content.Context;

public class CodeResolver {

    /**
     * Read only through getString, to fetch the lesson codes that every method compares against.
     * Each public method starts with such a lookup, so this must be non-null before any of them
     * runs.
     */
    private Context context;

    /**
     * Stores the Context as given and reads nothing from it yet. A null value would only fail
     * later, at the first getString call inside a lookup method.
     */
    public CodeResolver(Context context)
    {
        this.context = context;
    }

    // multi == -1 yields a count instead of an image id
    public int resolveCode(String code, int letterCategory, int multi, int sub, int position) {
        // Starting from the default image means an unmatched lesson code, letterCategory, multi
        // value or sub value returns ResourceIds.defaultLetterImage instead of throwing. For
        // example, an unknown code, letterCategory 0 or multi 3 all leave this value untouched.
        // Exceptions come instead from a null code or from a position outside 1..2 on the
        // position-indexed paths.
        int letterId = ResourceIds.defaultLetterImage;
        // Lesson codes are tested in a fixed order, each with a fresh context.getString call, and
        // the first equal code wins. A code matching the eighteenth lesson therefore costs
        // eighteen lookups before its switch runs. code must be non-null because equals is called
        // on it.
        if(code.equals(context.getString(ResourceIds.firstLessonCode))) {
            // Within a lesson, the switch on letterCategory picks one row, and the rows share a
            // pattern. multi 0 gives the whole shape, multi 1 and 2 give two part images, and -1
            // gives a small count of 1 or 2. Categories outside the listed cases reach default and
            // keep the default image.
            switch (letterCategory) {
                case 1: {
                    // Part images are shared between rows here. Rows 1, 2 and 3 all return
                    // firstLessonShape1FirstPart for multi 1, and rows 1 and 3 share
                    // firstLessonBlankPart for multi 2, so replacing one of those resources
                    // changes several rows at once.
                    if (multi == 0) letterId = ResourceIds.firstLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2: {
                    // Row 2 takes its first part from row 1 and has its own second part; row 4
                    // later reuses that second part as its first.
                    if (multi == 0) letterId = ResourceIds.firstLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonShape2SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3: {
                    if (multi == 0) letterId = ResourceIds.firstLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    // Row 4 borrows row 2's second part as its first part, and its own second
                    // part, firstLessonShape4SecondPart, is returned again by rows 5 and 6 for
                    // multi 2.
                    if (multi == 0) letterId = ResourceIds.firstLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape2SecondPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonShape4SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    // Row 5 pairs its own first part with row 4's second part, so the same multi 2
                    // id comes back for rows 4, 5 and 6.
                    if (multi == 0) letterId = ResourceIds.firstLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonShape4SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    // Row 6 is the first row where sub matters. With multi 0, sub 1 chooses
                    // between two variants by position and sub 2 gives the whole shape; any other
                    // sub leaves the default image. getLevelSpan returns 2 for this row, matching
                    // those two sub values.
                    if (multi == 0) {
                        if(sub == 1) {
                            int[] resIds = {ResourceIds.firstLessonShape6FirstVariant,
                                            ResourceIds.firstLessonShape6SecondVariant};
                            // position is 1-based: position 1 reads index 0
                            // (firstLessonShape6FirstVariant) and position 2 reads index 1. A
                            // value of 0, 3 or a negative number throws
                            // ArrayIndexOutOfBoundsException. position is read only on this sub 1
                            // path, so other calls on this row may pass any value.
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId = ResourceIds.firstLessonShape6;
                    }  else if(multi == 1) letterId = ResourceIds.firstLessonShape2SecondPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonShape4SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 7: {
                    // Row 7 uses only its own whole shape and part ids, so none of its resources
                    // is shared with the other first-lesson rows.
                    if (multi == 0) letterId = ResourceIds.firstLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.firstLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.firstLessonShape7SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                // letterCategory values below 1 or above 7 land here and return the default image,
                // which agrees with getKeyIndex giving 7 for this lesson.
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.secondLessonCode))) {
            // The second lesson has six rows, matching getKeyIndex's 6 for this code. Rows 1 to 4
            // depend on sub when multi is 0, which is why getLevelSpan, getStateFlag and
            // getValidity all treat this lesson specially.
            switch (letterCategory) {
                case 1: {
                    // Rows 1 to 3 each have two sub values: sub 1 picks a part by position and sub
                    // 2 gives the whole shape. For row 1, position 2 returns
                    // secondLessonShape1SecondPart, the same id that multi 2 returns, so the sub
                    // path and the part calls resolve to shared images.
                    if (multi == 0) {
                        if(sub == 1) {
                            int[] resIds = {ResourceIds.secondLessonShape1FirstPart,
                                            ResourceIds.secondLessonShape1SecondPart};
                            // position 1 gives secondLessonShape1FirstPart and position 2 gives
                            // secondLessonShape1SecondPart; any other position throws before
                            // letterId changes.
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId = ResourceIds.secondLessonShape1;
                    } else if(multi == 1) letterId = ResourceIds.secondLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.secondLessonShape1SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2: {
                    if (multi == 0) {
                        if(sub == 1) {
                            // For row 2 the position pair holds row 2's own parts, again in
                            // first-then-second order, so position 2 matches the multi 2 result.
                            int[] resIds = {ResourceIds.secondLessonShape2FirstPart,
                                            ResourceIds.secondLessonShape2SecondPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId = ResourceIds.secondLessonShape2;
                    } else if(multi == 1) letterId = ResourceIds.secondLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.secondLessonShape2SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3: {
                    if (multi == 0) {
                        if(sub == 1) {
                            // The sub 1 path of row 3 reads the same pair as row 2
                            // (secondLessonShape2FirstPart, secondLessonShape2SecondPart), while
                            // the multi 1 and 2 branches return row 3's own part ids.
                            int[] resIds = {ResourceIds.secondLessonShape2FirstPart,
                                            ResourceIds.secondLessonShape2SecondPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId = ResourceIds.secondLessonShape3;
                    } else if(multi == 1) letterId = ResourceIds.secondLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.secondLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                // Row 4 has three sub values: sub 1 returns one fixed part, sub 2 picks by
                // position from a mixed pair, and sub 3 gives the whole shape. getLevelSpan gives
                // 3 for this row, and getValidity flags sub 2 as the position-indexed one.
                case 4: {
                    if (multi == 0) {
                        if(sub == 1) letterId = ResourceIds.secondLessonShape1FirstPart;
                        else if(sub == 2) {
                            // The pair mixes rows: position 1 yields secondLessonShape2FirstPart
                            // and position 2 yields secondLessonShape1SecondPart.
                            int[] resIds = {ResourceIds.secondLessonShape2FirstPart,
                                            ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 3) letterId = ResourceIds.secondLessonShape4;
                    } else if(multi == 1) letterId = ResourceIds.secondLessonShape4FirstPart;
                    else if(multi == 2) letterId = ResourceIds.secondLessonShape4SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    // Rows 5 and 6 ignore sub and position completely, so only multi selects among
                    // their images.
                    if (multi == 0) letterId = ResourceIds.secondLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.secondLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.secondLessonShape5SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    // Row 6 uses the commonFirstPart and commonBlankPart pair, which the fourth,
                    // thirteenth, fourteenth, fifteenth and eighteenth lessons also return, so
                    // those ids are shared across many rows.
                    if (multi == 0) letterId = ResourceIds.secondLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.thirdLessonCode))) {
            // Third-lesson rows ignore sub and position. Most have their own parts, but rows 2 and
            // 5 share thirdLessonShape2FirstPart and thirdLessonBlankPart; the seven rows match
            // getKeyIndex's 7.
            switch (letterCategory) {
                case 1: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonShape1SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 2: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 3: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonShape3SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape4FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonShape4SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    // Row 5 takes row 2's first part and the lesson's blank part instead of ids of
                    // its own.
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape6FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonShape6SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.thirdLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.thirdLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.thirdLessonShape7SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.fourthLessonCode))) {
            // The fourth lesson has nine rows, matching getKeyIndex's 9. Rows 7 to 9 fall back to
            // the common pair for multi 1 and 2, and the counts run 1, 2, 1, 1, 1, 2, 2, 1, 1 for
            // rows 1 to 9.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape1SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    // Row 2 returns exactly row 1's part ids, so only its whole shape and its
                    // count of 2 differ from row 1.
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape1SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape4FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape4SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    // Row 5 returns row 3's parts in swapped order: multi 1 gives
                    // fourthLessonShape3SecondPart and multi 2 gives fourthLessonShape3FirstPart.
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape3SecondPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape3FirstPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.fourthLessonShape6FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fourthLessonShape6SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape8;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 9: {
                    if (multi == 0) letterId = ResourceIds.fourthLessonShape9;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.fifthLessonCode))) {
            // Every fifth-lesson row returns the same seriesFirstPart and seriesBlankPart pair for
            // multi 1 and 2, so only multi 0 and the -1 count differ per row. The sixth lesson
            // repeats this layout with its own whole-shape ids.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.fifthLessonShape8;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.sixthLessonCode))) {
            // Sixth-lesson counts follow the fifth lesson row for row (1, 2, 2, 1, 1, 2, 2, 1),
            // and both lessons get 8 from getKeyIndex.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.sixthLessonShape8;
                    else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                    else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.seventhLessonCode))) {
            // Seventh-lesson rows 1, 3, 4 and 6 share sharedFirstPart and sharedBlankPart, which
            // the tenth and fifteenth lessons also return; rows 2, 5 and 7 have their own parts.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.seventhLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventhLessonShape2SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.seventhLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventhLessonShape5SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.seventhLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.seventhLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventhLessonShape7SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if( code.equals(context.getString(ResourceIds.eighthLessonCode))) {
            // Eighth-lesson rows 1 and 2 share eighthLessonShape1FirstPart and
            // eighthLessonBlankPart, and rows 3 to 6 all return row 3's two parts. The eleventh
            // lesson returns these same eighth-lesson ids in the same row layout, with the same
            // counts.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.eighthLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.ninthLessonCode))) {
            // The ninth lesson uses an if-else chain instead of a switch, with the same effect: a
            // letterCategory outside 1..5 matches no branch and keeps the default image.
            // getGroupFlag returns 18 only for this code and the twelfth, whose rows share this
            // layout.
            if(letterCategory == 1) {
                if(multi == 0) letterId = ResourceIds.ninthLessonShape1;
                else if(multi == 1) letterId = ResourceIds.ninthLessonShape1FirstPart;
                else if(multi == 2) letterId = ResourceIds.ninthLessonShape1SecondPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 2){
                // Rows 2 to 5 return the series pair, as the fifth and sixth lessons do, so only
                // row 1 has its own parts here.
                if(multi == 0) letterId = ResourceIds.ninthLessonShape2;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 3){
                if(multi == 0) letterId = ResourceIds.ninthLessonShape3;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 1;
            } else if(letterCategory == 4){
                if(multi == 0) letterId = ResourceIds.ninthLessonShape4;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 5){
                if(multi == 0) letterId = ResourceIds.ninthLessonShape5;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            }

        } else if(code.equals(context.getString(ResourceIds.tenthLessonCode))) {
            // Tenth-lesson rows 1, 2, 4 and 6 return the shared pair also used by the seventh
            // lesson, and rows 3, 5 and 7 have their own parts.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.tenthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.tenthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.tenthLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.tenthLessonShape5SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.tenthLessonShape7;
                    else if(multi == 1) letterId = ResourceIds.tenthLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.tenthLessonShape7SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.eleventhLessonCode))) {
            // The eleventh lesson has no part ids of its own. Every row returns eighth-lesson
            // parts, so a change to those resources shows up in both lessons.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape4;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape5;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.eleventhLessonShape6;
                    else if(multi == 1) letterId = ResourceIds.eighthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.twelfthLessonCode))) {
            // Twelfth-lesson rows mirror the ninth. Row 1 borrows ninthLessonShape1FirstPart and
            // SecondPart, rows 2 to 5 return the series pair, and the -1 counts are 2, 2, 1, 2, 2
            // as in the ninth lesson.
            if(letterCategory == 1) {
                if(multi == 0) letterId = ResourceIds.twelfthLessonShape1;
                else if(multi == 1) letterId = ResourceIds.ninthLessonShape1FirstPart;
                else if(multi == 2) letterId = ResourceIds.ninthLessonShape1SecondPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 2){
                if(multi == 0) letterId = ResourceIds.twelfthLessonShape2;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 3){
                if(multi == 0) letterId = ResourceIds.twelfthLessonShape3;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 1;
            } else if(letterCategory == 4){
                if(multi == 0) letterId = ResourceIds.twelfthLessonShape4;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            } else if(letterCategory == 5){
                if(multi == 0) letterId = ResourceIds.twelfthLessonShape5;
                else if(multi == 1) letterId = ResourceIds.seriesFirstPart;
                else if(multi == 2) letterId = ResourceIds.seriesBlankPart;
                else if(multi == -1) letterId = 2;
            }

        } else if( code.equals(context.getString(ResourceIds.thirteenthLessonCode))) {
            // The thirteenth lesson has eleven rows (getKeyIndex gives 11) and the most sub logic.
            // Rows 4, 5, 10 and 11 take sub 1 to 5, and rows 6, 7 and 9 take sub 1 to 4, matching
            // getLevelSpan's 5 and 4; rows 1 to 3 and 8 ignore sub.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.thirteenthLessonShape1;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.thirteenthLessonShape2;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.thirteenthLessonShape3;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    // With multi 0, rows 4 and 5 build the same sequence and differ only at sub 5,
                    // which returns each row's whole shape. Sub 1 and 3 give fixed
                    // thirteenth-lesson pieces, while sub 2 and 4 pick second-lesson parts by
                    // position.
                    if ( multi == 0  ) {
                        if ( sub == 1 ) letterId = ResourceIds.thirteenthLessonShape4FirstPiece;
                        else if ( sub == 2 )
                        {
                            // Sub 2 pairs the two first parts: position 1 gives
                            // secondLessonShape1FirstPart and position 2 gives
                            // secondLessonShape2FirstPart.
                            int[] resIds = { ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 3 ) letterId = ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if ( sub == 4 )
                        {
                            // Sub 4 pairs the two second parts in the reverse row order: position
                            // 1 gives secondLessonShape2SecondPart and position 2 gives
                            // secondLessonShape1SecondPart.
                            int[] resIds = {ResourceIds.secondLessonShape2SecondPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 5 ) letterId = ResourceIds.thirteenthLessonShape4;
                    } else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    if ( multi == 0  ) {
                        // Row 5 repeats row 4's sub 1 to 4 steps exactly, so changing a piece
                        // there affects both rows.
                        if ( sub == 1 ) letterId = ResourceIds.thirteenthLessonShape4FirstPiece;
                        else if ( sub == 2 )
                        {
                            int[] resIds = { ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 3 ) letterId = ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if ( sub == 4 )
                        {
                            int[] resIds = {ResourceIds.secondLessonShape2SecondPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 5 ) letterId = ResourceIds.thirteenthLessonShape5;
                    } else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId =1;
                } break;
                // Rows 6 and 7 also read position when multi is 1 or 2, so a caller asking for
                // their part images must pass position 1 or 2 even though sub is ignored.
                // getValidity returns 2 for these rows with symbolCategory 1 or 2, whatever its
                // last argument.
                case 6: {
                    if ( multi == 0  ) {
                        if ( sub == 1 )
                        {
                            // Position 1 gives thirteenthLessonShape6FirstPiece and position 2
                            // gives secondLessonShape2FirstPart; the multi 1 branch below returns
                            // this same pair.
                            int[] resIds = { ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 2 ) letterId = ResourceIds.thirteenthLessonShape6SecondPiece;
                        else if ( sub == 3 )
                        {
                            // Sub 3 offers row 1's second-lesson parts in first-then-second order,
                            // the same pair that multi 2 returns for this row.
                            int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position -1];
                        } else if ( sub == 4 ) letterId= ResourceIds.thirteenthLessonShape6;
                    }  else if(multi == 1) {
                        int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                        letterId = resIds[position -1];
                    }  else if( multi == 2) {
                        int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                        letterId = resIds[position -1];
                    } else if(multi == -1) letterId = 1;
                } break;
                case 7: {
                    // Row 7 repeats row 6 step for step, including the position-indexed multi 1
                    // and 2. Only sub 4 (thirteenthLessonShape7) and the -1 count of 2 differ.
                    if( multi == 0  ) {
                        if ( sub == 1 )
                        {
                            int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if ( sub == 2 ) letterId = ResourceIds.thirteenthLessonShape6SecondPiece;
                        else if ( sub == 3 )
                        {
                            int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position -1];
                        } else if(  sub == 4  ) letterId= ResourceIds.thirteenthLessonShape7;
                    } else if(multi == 1) {
                        int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                        letterId = resIds[position -1];
                    }  else if(multi == 2)
                    {
                        int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                        letterId = resIds[position -1];
                    }  else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if( multi == 0 ) letterId = ResourceIds.thirteenthLessonShape8;
                    else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 9: {
                    // Row 9 is the only row where sub also steers multi 1 and 2: each of multi 0,
                    // 1 and 2 has its own sub sequence. getStepCount and getPhaseCount return 3
                    // only for this row. With multi 1 or 2, sub 4 or any value outside 1 to 3
                    // leaves the default image.
                    if(multi == 0  ) {
                        if(sub == 1)
                        {
                            int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId = ResourceIds.thirteenthLessonShape6SecondPiece;
                        else if(sub == 3)
                        {
                            int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 4) letterId= ResourceIds.thirteenthLessonShape9;
                    }  else if(multi == 1){
                        if(sub == 1) {
                            // With multi 1, the sub 1 pair is ordered the other way round from
                            // multi 0 and 2: position 1 gives secondLessonShape2FirstPart and
                            // position 2 gives thirteenthLessonShape6FirstPiece.
                            int[] resIds = {ResourceIds.secondLessonShape2FirstPart, ResourceIds.thirteenthLessonShape6FirstPiece};
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId= ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if(sub == 3) {
                            int[] resIds = {ResourceIds.secondLessonShape1FirstPart, ResourceIds.secondLessonShape1SecondPart};
                            letterId = resIds[position - 1];
                        }
                    } else if(multi == 2) {
                        if(sub == 1) {
                            int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 2) letterId= ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if(sub == 3) {
                            // The multi 2, sub 3 pair is also reversed relative to multi 0:
                            // position 1 yields secondLessonShape1SecondPart and position 2 yields
                            // secondLessonShape1FirstPart.
                            int[] resIds = {ResourceIds.secondLessonShape1SecondPart, ResourceIds.secondLessonShape1FirstPart};
                            letterId = resIds[position - 1];
                        }
                    } else if(multi == -1) letterId = 2;
                } break;
                case 10: {
                    // Rows 10 and 11 follow the five-sub layout of rows 4 and 5 but take their
                    // position pairs from rows 6 and 9. Sub 2 offers
                    // thirteenthLessonShape6FirstPiece or secondLessonShape2FirstPart, and sub 4
                    // puts secondLessonShape1SecondPart first.
                    if(multi == 0  ) {
                        if ( sub == 1 ) letterId = ResourceIds.thirteenthLessonShape4FirstPiece;
                        else if(  sub == 2  )
                        {
                            int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 3) letterId = ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if(  sub == 4  )
                        {
                            int[] resIds = {ResourceIds.secondLessonShape1SecondPart, ResourceIds.secondLessonShape1FirstPart};
                            letterId = resIds[position - 1];
                        } else if( sub == 5 ) letterId= ResourceIds.thirteenthLessonShape10;
                    } else if(multi == 1) letterId = ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 11: {
                    // Row 11 differs from row 10 only in its whole shape at sub 5 and its -1 count
                    // of 1.
                    if(  multi == 0  ) {
                        if ( sub == 1 ) letterId = ResourceIds.thirteenthLessonShape4FirstPiece;
                        else if(  sub == 2  )
                        {
                            int[] resIds = {ResourceIds.thirteenthLessonShape6FirstPiece, ResourceIds.secondLessonShape2FirstPart};
                            letterId = resIds[position - 1];
                        } else if(sub == 3) letterId = ResourceIds.thirteenthLessonShape4ThirdPiece;
                        else if(  sub == 4  )
                        {
                            int[] resIds = {ResourceIds.secondLessonShape1SecondPart, ResourceIds.secondLessonShape1FirstPart};
                            letterId = resIds[position - 1];
                        } else if( sub == 5 ) letterId= ResourceIds.thirteenthLessonShape11;
                    } else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if( multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if(code.equals(context.getString(ResourceIds.fourteenthLessonCode))) {
            // The fourteenth lesson, also an if chain, has four rows, all returning the common
            // pair for multi 1 and 2; getKeyIndex gives 4.
            if( letterCategory == 1) {
                if(multi == 0) letterId = ResourceIds.fourteenthLessonShape1;
                else if(multi == 1)  letterId =  ResourceIds.commonFirstPart;
                else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                else if(multi == -1) letterId = 2;
            } else if( letterCategory == 2) {
                if(multi == 0) letterId = ResourceIds.fourteenthLessonShape2;
                else if(multi == 1)  letterId =  ResourceIds.commonFirstPart;
                else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                else if(multi == -1) letterId = 1;
            } else if( letterCategory == 3) {
                if(multi == 0) letterId = ResourceIds.fourteenthLessonShape3;
                else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                else if(multi == -1) letterId = 2;
            } else if( letterCategory == 4) {
                if(multi == 0) letterId = ResourceIds.fourteenthLessonShape4;
                else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                else if(multi == -1) letterId = 1;
            }
        } else if(code.equals(context.getString(ResourceIds.fifteenthLessonCode))) {
            // Fifteenth-lesson rows 1 to 5 return the common pair, rows 6 and 9 the shared pair,
            // and rows 7, 8, 10 and 11 their own parts. The eleven rows match getKeyIndex's 11.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape1;
                    else if(multi == 1)  letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape2;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape3;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape4;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape5;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId =  ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape6;
                    else if(multi == 1) letterId =  ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape7;
                    else if(multi == 1) letterId =   ResourceIds.fifteenthLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fifteenthLessonShape7SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape8;
                    else if(multi == 1) letterId = ResourceIds.fifteenthLessonShape8FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fifteenthLessonShape8SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 9: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape9;
                    else if(multi == 1) letterId = ResourceIds.sharedFirstPart;
                    else if(multi == 2) letterId = ResourceIds.sharedBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 10: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape10;
                    else if(multi == 1) letterId =  ResourceIds.fifteenthLessonShape10FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fifteenthLessonShape10SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 11: {
                    if (multi == 0) letterId = ResourceIds.fifteenthLessonShape11;
                    else if(multi == 1) letterId =  ResourceIds.fifteenthLessonShape11FirstPart;
                    else if(multi == 2) letterId = ResourceIds.fifteenthLessonShape11SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                default: break;
            }
        } else if( code.equals(context.getString(ResourceIds.sixteenthLessonCode))) {
            // Every sixteenth-lesson row has its own FirstPart and SecondPart ids, so no part here
            // is shared with another lesson.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape1;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape1SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape2;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape2SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape3;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape4;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape4FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape4SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape5;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape5SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape6;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape6FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape6SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.sixteenthLessonShape7;
                    else if(multi == 1) letterId =  ResourceIds.sixteenthLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.sixteenthLessonShape7SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        } else if( code.equals(context.getString(ResourceIds.seventeenthLessonCode))) {
            // The seventeenth lesson has the most rows, fourteen, each with its own part ids;
            // getKeyIndex returns 14 for this code.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape1;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape1FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape1SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape2;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape2FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape2SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape3;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape3FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape3SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape4;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape4FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape4SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape5;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape5FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape5SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape6;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape6FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape6SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape7;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape7FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape7SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape8;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape8FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape8SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 9: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape9;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape9FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape9SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 10: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape10;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape10FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape10SecondPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 11: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape11;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape11FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape11SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 12: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape12;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape12FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape12SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 13: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape13;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape13FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape13SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 14: {
                    if (multi == 0) letterId = ResourceIds.seventeenthLessonShape14;
                    else if(multi == 1) letterId =  ResourceIds.seventeenthLessonShape14FirstPart;
                    else if(multi == 2) letterId = ResourceIds.seventeenthLessonShape14SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        } else if( code.equals(context.getString(ResourceIds.eighteenthLessonCode))) {
            // Eighteenth-lesson rows 1 to 11 return the common pair, and only rows 12 and 13 have
            // their own parts. The thirteen rows match getKeyIndex's 13.
            switch (letterCategory) {
                case 1:{
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape1;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 2:{
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape2;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 3:{
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape3;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 4: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape4;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 5: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape5;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 6: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape6;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 7: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape7;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 8: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape8;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 9: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape9;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 10: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape10;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 11: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape11;
                    else if(multi == 1) letterId =  ResourceIds.commonFirstPart;
                    else if(multi == 2) letterId = ResourceIds.commonBlankPart;
                    else if(multi == -1) letterId = 1;
                } break;
                case 12: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape12;
                    else if(multi == 1) letterId =  ResourceIds.eighteenthLessonShape12FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighteenthLessonShape12SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                case 13: {
                    if (multi == 0) letterId = ResourceIds.eighteenthLessonShape13;
                    else if(multi == 1) letterId =  ResourceIds.eighteenthLessonShape13FirstPart;
                    else if(multi == 2) letterId = ResourceIds.eighteenthLessonShape13SecondPart;
                    else if(multi == -1) letterId = 2;
                } break;
                default: break;
            }
        }
        // If multi is -1 but the code or category is unmatched, this returns the default image id
        // rather than a count.
        return letterId;
    }
    /**
     * Returns 18 for the ninth or twelfth lesson code and 0 for any other string, including
     * unknown ones. These two lessons are the ones resolveCode lays out identically: five rows,
     * the same counts, series parts in rows 2 to 5.
     */
    public int getGroupFlag(String letter) {
        int groupFlag;
        // letter must be non-null. The twelfth code is fetched only when the ninth comparison
        // fails, because || short-circuits.
        if(letter.equals(context.getString(ResourceIds.ninthLessonCode)) ||
                letter.equals(context.getString(ResourceIds.twelfthLessonCode)))
            groupFlag = 18;
        else
            groupFlag = 0;
        return groupFlag;
    }

    /**
     * Returns 3 only for thirteenth-lesson row 9, the single row in resolveCode with separate sub
     * sequences for multi 0, 1 and 2. It returns 1 otherwise, including for unknown codes.
     */
    public int getStepCount(String letter, int letterCategory) {
        int stepCount;
        // && evaluates the string comparison first, so a null letter throws even when
        // letterCategory is not 9.
        if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode)) && letterCategory == 9)
            stepCount = 3;
        else
            stepCount = 1;
        return stepCount;
    }

    /**
     * Uses exactly the same test as getStepCount and returns the same values, 3 for
     * thirteenth-lesson row 9 and 1 otherwise. Changing one method without the other makes the two
     * disagree.
     */
    public int getPhaseCount(String letter, int letterCategory) {
        int phaseCount;
        if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode)) && letterCategory == 9)
            phaseCount = 3;
        else
            phaseCount = 1;
        return phaseCount;
    }

    /**
     * Returns the largest sub value resolveCode handles with multi 0 for the given row, or 1 for
     * rows that ignore sub. Example: second-lesson row 4 accepts sub 1, 2 and 3, so this returns
     * 3; thirteenth-lesson row 9 accepts sub 1 to 4, giving 4.
     */
    public int getLevelSpan(String letter, int letterCategory) {
        int levelSpan;
        // Only the first, second and thirteenth lessons have sub-dependent rows, so every other
        // code reaches the final else and yields 1.
        if(letter.equals(context.getString(ResourceIds.firstLessonCode))) {
            if(letterCategory == 6)
                levelSpan = 2;
            else
                levelSpan = 1;
        } else if(letter.equals(context.getString(ResourceIds.secondLessonCode))) {
            // Rows 1 to 3 accept sub 1 and 2, giving 2, and row 4 accepts sub 1 to 3, giving 3;
            // rows 5 and 6 ignore sub.
            if (letterCategory == 1 || letterCategory == 2 || letterCategory == 3)
                levelSpan = 2;
            else if (letterCategory == 4)
                levelSpan = 3;
            else
                levelSpan = 1;
        } else if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode))) {
            // The value 5 for rows 4, 5, 10 and 11 is split over two branches, with the 4 for rows
            // 6, 7 and 9 between them. The result does not depend on that order, because the row
            // sets do not overlap.
            if(letterCategory == 4 || letterCategory == 5)
                levelSpan = 5;
            else if(letterCategory == 6 || letterCategory == 7 || letterCategory == 9)
                levelSpan = 4;
            else if(letterCategory == 10 || letterCategory == 11)
                levelSpan = 5;
            else
                levelSpan = 1;
        } else
            levelSpan = 1;
        return levelSpan;
    }

    /**
     * Starts at FLAG_INVALID and changes only for the sub-dependent rows. In the first and second
     * lessons and in thirteenth-lesson rows 6, 7 and 9, FLAG_VALID comes only when symbolCategory
     * equals the row's getLevelSpan value, for example first-lesson row 6 with symbolCategory 2.
     * Any other lesson code returns FLAG_INVALID whatever the numbers.
     */
    public int getStateFlag(String letter, int letterCategory, int symbolCategory) {
        int stateFlag = ResourceGroup7F0A.FLAG_INVALID;
        if(letter.equals(context.getString(ResourceIds.firstLessonCode))) {
            if (letterCategory == 6 && symbolCategory == 2)
                stateFlag = ResourceGroup7F0A.FLAG_VALID;
        } else if(letter.equals(context.getString(ResourceIds.secondLessonCode))) {
            // Rows 1 to 3 become valid at symbolCategory 2 and row 4 at 3, each the row's last sub
            // value in resolveCode. Rows 5 and 6 never change the flag.
            if ((letterCategory == 1 || letterCategory == 2 || letterCategory == 3) && symbolCategory == 2)
                stateFlag = ResourceGroup7F0A.FLAG_VALID;
            else if (letterCategory == 4 && symbolCategory == 3)
                stateFlag = ResourceGroup7F0A.FLAG_VALID;
        } else if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode))) {
            // For the five-span thirteenth-lesson rows, symbolCategory 2, 3 and 4 give FLAG_VALID,
            // and 5 gives FLAG_PARTIAL; sub 5 is where resolveCode returns the whole shape. A
            // value of 1, or anything above 5, stays FLAG_INVALID.
            if( letterCategory == 4 || letterCategory == 5
                        || letterCategory == 10 || letterCategory == 11) {
                if(symbolCategory == 2 || symbolCategory == 3 || symbolCategory == 4)
                    stateFlag = ResourceGroup7F0A.FLAG_VALID;
                else if(symbolCategory == 5)
                    stateFlag = ResourceGroup7F0A.FLAG_PARTIAL;
            } else if((letterCategory == 6 || letterCategory == 7 || letterCategory == 9)
                    && symbolCategory == 4)
                stateFlag = ResourceGroup7F0A.FLAG_VALID;
        }
        return stateFlag;
    }

    /**
     * Returns 2 or 0. Reading symbolCategory as resolveCode's multi and the last argument as its
     * sub, it returns 2 for exactly the pairs where resolveCode reads position, as checked case by
     * case for all three lessons. Example: second-lesson row 4 with symbolCategory 0 and last
     * argument 2 gives 2, matching the sub 2 position pair; with 3 it gives 0.
     */
    public int getValidity(String letter, int letterCategory, int symbolCategory, int isUsingHumanSymbols) {
        int isCompleted = 0;
        // In the first lesson, 2 comes only for row 6 with symbolCategory 0 and last argument 1,
        // which is the sub 1 variant pair.
        if(letter.equals(context.getString(ResourceIds.firstLessonCode))) {
            if(symbolCategory == 0 && letterCategory == 6 && isUsingHumanSymbols == 1)
                isCompleted = 2;
        } else if(letter.equals(context.getString(ResourceIds.secondLessonCode))) {
            // In the second lesson, rows 1 to 3 need last argument 1 and row 4 needs 2, the sub
            // values with position pairs. Any symbolCategory other than 0 gives 0, because those
            // multi branches never read position.
            if(symbolCategory == 0 && (((letterCategory == 1 || letterCategory == 2 || letterCategory == 3) && isUsingHumanSymbols == 1)
                    || (letterCategory == 4 && isUsingHumanSymbols == 2)))
                isCompleted = 2;
        } else if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode))) {
            // In the thirteenth lesson with symbolCategory 0, rows 4, 5, 10 and 11 give 2 for last
            // argument 2 or 4, and rows 6, 7 and 9 for 1 or 3. These are the sub values whose
            // arrays resolveCode indexes by position.
            if(symbolCategory == 0) {
                if(letterCategory == 4 || letterCategory == 5
                        || letterCategory == 10 || letterCategory == 11) {
                    if(isUsingHumanSymbols == 2 || isUsingHumanSymbols == 4)
                        isCompleted = 2;
                } else if(letterCategory == 6 || letterCategory == 7 || letterCategory == 9)
                    if(isUsingHumanSymbols == 1 || isUsingHumanSymbols == 3)
                        isCompleted = 2;
            } else if(symbolCategory == 1) {
                // Rows 6 and 7 give 2 for any last argument, because their multi 1 branches always
                // index by position. Row 9 needs 1 or 3, its sub values with position pairs.
                if (letterCategory == 6 || letterCategory == 7 || (letterCategory == 9 && (isUsingHumanSymbols == 1 || isUsingHumanSymbols == 3)))
                    isCompleted = 2;
            } else if(symbolCategory == 2) {
                // Same test as for symbolCategory 1, because resolveCode's multi 2 branches read
                // position for the same rows and sub values as multi 1.
                if (letterCategory == 6 || letterCategory == 7 || (letterCategory == 9 && (isUsingHumanSymbols == 1 || isUsingHumanSymbols == 3)))
                    isCompleted = 2;
            }
        }
        return isCompleted;
    }
    /**
     * Returns, for each lesson code, the highest letterCategory resolveCode handles for it (for
     * example 7 for the first lesson, 11 for the thirteenth and 14 for the seventeenth), or 0 for
     * unknown strings.
     */
    public int getKeyIndex(String letter) {
        int keyIndex;
        // Checks run in order and the first match wins. The two literal strings are compared
        // directly instead of through getString, after the third lesson and before the fourth, and
        // map to 0 like an unknown code. A resource code equal to one of those literals would
        // return 0 unless it matched an earlier check.
        if(letter.equals(context.getString(ResourceIds.firstLessonCode)))
            keyIndex = 7;
        else if(letter.equals(context.getString(ResourceIds.secondLessonCode)))
            keyIndex = 6;
        else if(letter.equals(context.getString(ResourceIds.thirdLessonCode)))
            keyIndex = 7;
        else if(letter.equals("1.1_4_1.1") || letter.equals("1.1_5_1.1"))
            keyIndex = 0;
        else if(letter.equals(context.getString(ResourceIds.fourthLessonCode)))
            keyIndex = 9;
        else if(letter.equals(context.getString(ResourceIds.fifthLessonCode)) ||
                letter.equals(context.getString(ResourceIds.sixthLessonCode)))
            keyIndex = 8;
        else if(letter.equals(context.getString(ResourceIds.seventhLessonCode)))
            keyIndex = 7;
        else if(letter.equals(context.getString(ResourceIds.eighthLessonCode)))
            keyIndex = 6;
        else if(letter.equals(context.getString(ResourceIds.ninthLessonCode)))
            keyIndex = 5;
        else if(letter.equals(context.getString(ResourceIds.tenthLessonCode)))
            keyIndex = 7;
        else if(letter.equals(context.getString(ResourceIds.eleventhLessonCode)))
            keyIndex = 6;
        else if(letter.equals(context.getString(ResourceIds.twelfthLessonCode)))
            keyIndex = 5;
        else if(letter.equals(context.getString(ResourceIds.thirteenthLessonCode)))
            keyIndex = 11;
        else if(letter.equals(context.getString(ResourceIds.fourteenthLessonCode)))
            keyIndex = 4;
        else if(letter.equals(context.getString(ResourceIds.fifteenthLessonCode)))
            keyIndex = 11;
        else if(letter.equals(context.getString(ResourceIds.sixteenthLessonCode)))
            keyIndex = 7;
        else if(letter.equals(context.getString(ResourceIds.seventeenthLessonCode)))
            keyIndex = 14;
        else if(letter.equals(context.getString(ResourceIds.eighteenthLessonCode)))
            keyIndex = 13;
        else
            keyIndex = 0;
        // The fifth and sixth codes share 8, and several lessons share 7 or 6, so this value alone
        // does not identify a lesson.
        return keyIndex;
    }
}
