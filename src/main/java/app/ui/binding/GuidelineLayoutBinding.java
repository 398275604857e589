/*
 * Wraps an already-inflated layout that holds six horizontal and six vertical ConstraintLayout
 * guidelines plus twelve item views, each of which is wrapped in its own LandItemBinding. Only
 * bind is offered, so the caller supplies the root view, which must be a ConstraintLayout. bind
 * looks up the guidelines first, then the item views in the order land1, land10, land11, land12,
 * land2 through land9, and throws NullPointerException naming the first missing id. The
 * constructor takes its arguments in that same order.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.lannenia.favo.R;

public final class GuidelineLayoutBinding {
    public final ConstraintLayout root;

    /**
     * Horizontal guidelines found by ids guide_h_1 to guide_h_6; guidelines are layout helpers
     * that are not drawn, and views in the layout are positioned relative to them.
     */
    public final Guideline horizontalGuide1;

    public final Guideline horizontalGuide2;

    public final Guideline horizontalGuide3;

    public final Guideline horizontalGuide4;

    public final Guideline horizontalGuide5;

    public final Guideline horizontalGuide6;

    /**
     * Vertical guidelines found by ids guide_v_1 to guide_v_6, looked up after all the horizontal
     * ones.
     */
    public final Guideline verticalGuide1;

    public final Guideline verticalGuide2;

    public final Guideline verticalGuide3;

    public final Guideline verticalGuide4;

    public final Guideline verticalGuide5;

    public final Guideline verticalGuide6;

    /**
     * Each landscape field wraps one item view found by id land_N through LandItemBinding.bind.
     * The fields are declared in string order of their names, so landscape10 to landscape12 come
     * before landscape2.
     */
    public final LandItemBinding landscape1;

    public final LandItemBinding landscape10;

    public final LandItemBinding landscape11;

    public final LandItemBinding landscape12;

    public final LandItemBinding landscape2;

    public final LandItemBinding landscape3;

    public final LandItemBinding landscape4;

    public final LandItemBinding landscape5;

    public final LandItemBinding landscape6;

    public final LandItemBinding landscape7;

    public final LandItemBinding landscape8;

    public final LandItemBinding landscape9;

    /**
     * Arguments must be passed in the declared order. The twelve landscape parameters share one
     * type and the twelve guidelines share another, so a swapped argument compiles without error
     * and binds the wrong view.
     */
    public GuidelineLayoutBinding(ConstraintLayout root, Guideline horizontalGuide1,
                                  Guideline horizontalGuide2, Guideline horizontalGuide3,
                                  Guideline horizontalGuide4, Guideline horizontalGuide5,
                                  Guideline horizontalGuide6, Guideline verticalGuide1,
                                  Guideline verticalGuide2, Guideline verticalGuide3,
                                  Guideline verticalGuide4, Guideline verticalGuide5,
                                  Guideline verticalGuide6, LandItemBinding landscape1,
                                  LandItemBinding landscape10, LandItemBinding landscape11,
                                  LandItemBinding landscape12, LandItemBinding landscape2,
                                  LandItemBinding landscape3, LandItemBinding landscape4,
                                  LandItemBinding landscape5, LandItemBinding landscape6,
                                  LandItemBinding landscape7, LandItemBinding landscape8,
                                  LandItemBinding landscape9) {
        this.root = root;
        this.horizontalGuide1 = horizontalGuide1;
        this.horizontalGuide2 = horizontalGuide2;
        this.horizontalGuide3 = horizontalGuide3;
        this.horizontalGuide4 = horizontalGuide4;
        this.horizontalGuide5 = horizontalGuide5;
        this.horizontalGuide6 = horizontalGuide6;
        this.verticalGuide1 = verticalGuide1;
        this.verticalGuide2 = verticalGuide2;
        this.verticalGuide3 = verticalGuide3;
        this.verticalGuide4 = verticalGuide4;
        this.verticalGuide5 = verticalGuide5;
        this.verticalGuide6 = verticalGuide6;
        this.landscape1 = landscape1;
        this.landscape10 = landscape10;
        this.landscape11 = landscape11;
        this.landscape12 = landscape12;
        this.landscape2 = landscape2;
        this.landscape3 = landscape3;
        this.landscape4 = landscape4;
        this.landscape5 = landscape5;
        this.landscape6 = landscape6;
        this.landscape7 = landscape7;
        this.landscape8 = landscape8;
        this.landscape9 = landscape9;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Unlike the other bindings there is no inflate here. The root view must already exist and be
     * a ConstraintLayout, or the cast at the end throws ClassCastException after every lookup has
     * succeeded.
     */
    public static GuidelineLayoutBinding bind(View rootView) {
        // missingId is reassigned before each lookup, so a break out of the labelled block leaves
        // it naming the view just searched for.
        String missingId;
        missingId:
        {
            missingId = "guideH1";
            // findViewById searches rootView and its descendants and returns null when no view has
            // the id; that null is the only case that breaks out.
            Guideline horizontalGuide1 = rootView.findViewById(R.id.guide_h_1);
            if (horizontalGuide1 == null) {
                break missingId;
            }

            missingId = "guideH2";
            Guideline horizontalGuide2 = rootView.findViewById(R.id.guide_h_2);
            if (horizontalGuide2 == null) {
                break missingId;
            }

            missingId = "guideH3";
            Guideline horizontalGuide3 = rootView.findViewById(R.id.guide_h_3);
            if (horizontalGuide3 == null) {
                break missingId;
            }

            missingId = "guideH4";
            Guideline horizontalGuide4 = rootView.findViewById(R.id.guide_h_4);
            if (horizontalGuide4 == null) {
                break missingId;
            }

            missingId = "guideH5";
            Guideline horizontalGuide5 = rootView.findViewById(R.id.guide_h_5);
            if (horizontalGuide5 == null) {
                break missingId;
            }

            missingId = "guideH6";
            Guideline horizontalGuide6 = rootView.findViewById(R.id.guide_h_6);
            if (horizontalGuide6 == null) {
                break missingId;
            }

            missingId = "guideV1";
            Guideline verticalGuide1 = rootView.findViewById(R.id.guide_v_1);
            if (verticalGuide1 == null) {
                break missingId;
            }

            missingId = "guideV2";
            Guideline verticalGuide2 = rootView.findViewById(R.id.guide_v_2);
            if (verticalGuide2 == null) {
                break missingId;
            }

            missingId = "guideV3";
            Guideline verticalGuide3 = rootView.findViewById(R.id.guide_v_3);
            if (verticalGuide3 == null) {
                break missingId;
            }

            missingId = "guideV4";
            Guideline verticalGuide4 = rootView.findViewById(R.id.guide_v_4);
            if (verticalGuide4 == null) {
                break missingId;
            }

            missingId = "guideV5";
            Guideline verticalGuide5 = rootView.findViewById(R.id.guide_v_5);
            if (verticalGuide5 == null) {
                break missingId;
            }

            missingId = "guideV6";
            Guideline verticalGuide6 = rootView.findViewById(R.id.guide_v_6);
            if (verticalGuide6 == null) {
                break missingId;
            }

            // Item views are looked up as plain View and wrapped only after the null check, so
            // LandItemBinding.bind never receives null; what it requires inside the item is left
            // to that method.
            missingId = "land1";
            View land1 = rootView.findViewById(R.id.land_1);
            if (land1 == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup. If land_1 exists but a later
            // item is missing, the bindings already built are dropped when the exception is
            // thrown.
            LandItemBinding landscape1 = LandItemBinding.bind(land1);

            // Lookups run in string order of the ids: land_10, land_11 and land_12 follow land_1,
            // and land_2 comes after them. With land_2 and land_10 both missing, the message
            // therefore names land10, not land2.
            missingId = "land10";
            View land10 = rootView.findViewById(R.id.land_10);
            if (land10 == null) {
                break missingId;
            }
            LandItemBinding landscape10 = LandItemBinding.bind(land10);

            missingId = "land11";
            View land11 = rootView.findViewById(R.id.land_11);
            if (land11 == null) {
                break missingId;
            }
            LandItemBinding landscape11 = LandItemBinding.bind(land11);

            missingId = "land12";
            View land12 = rootView.findViewById(R.id.land_12);
            if (land12 == null) {
                break missingId;
            }
            LandItemBinding landscape12 = LandItemBinding.bind(land12);

            missingId = "land2";
            View land2 = rootView.findViewById(R.id.land_2);
            if (land2 == null) {
                break missingId;
            }
            LandItemBinding landscape2 = LandItemBinding.bind(land2);

            missingId = "land3";
            View land3 = rootView.findViewById(R.id.land_3);
            if (land3 == null) {
                break missingId;
            }
            LandItemBinding landscape3 = LandItemBinding.bind(land3);

            missingId = "land4";
            View land4 = rootView.findViewById(R.id.land_4);
            if (land4 == null) {
                break missingId;
            }
            LandItemBinding landscape4 = LandItemBinding.bind(land4);

            missingId = "land5";
            View land5 = rootView.findViewById(R.id.land_5);
            if (land5 == null) {
                break missingId;
            }
            LandItemBinding landscape5 = LandItemBinding.bind(land5);

            missingId = "land6";
            View land6 = rootView.findViewById(R.id.land_6);
            if (land6 == null) {
                break missingId;
            }
            LandItemBinding landscape6 = LandItemBinding.bind(land6);

            missingId = "land7";
            View land7 = rootView.findViewById(R.id.land_7);
            if (land7 == null) {
                break missingId;
            }
            LandItemBinding landscape7 = LandItemBinding.bind(land7);

            missingId = "land8";
            View land8 = rootView.findViewById(R.id.land_8);
            if (land8 == null) {
                break missingId;
            }
            LandItemBinding landscape8 = LandItemBinding.bind(land8);

            missingId = "land9";
            View land9 = rootView.findViewById(R.id.land_9);
            if (land9 == null) {
                break missingId;
            }
            LandItemBinding landscape9 = LandItemBinding.bind(land9);

            // The argument order here matches the constructor's parameter order exactly, including
            // the land1, land10, land11, land12, land2 ordering.
            return new GuidelineLayoutBinding(
                    (ConstraintLayout) rootView,
                    horizontalGuide1,
                    horizontalGuide2,
                    horizontalGuide3,
                    horizontalGuide4,
                    horizontalGuide5,
                    horizontalGuide6,
                    verticalGuide1,
                    verticalGuide2,
                    verticalGuide3,
                    verticalGuide4,
                    verticalGuide5,
                    verticalGuide6,
                    landscape1,
                    landscape10,
                    landscape11,
                    landscape12,
                    landscape2,
                    landscape3,
                    landscape4,
                    landscape5,
                    landscape6,
                    landscape7,
                    landscape8,
                    landscape9);
        }
        // Reached only through a break. The message joins the fixed prefix with the camel-case
        // name, for example Missing required view with ID: guideV3.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
