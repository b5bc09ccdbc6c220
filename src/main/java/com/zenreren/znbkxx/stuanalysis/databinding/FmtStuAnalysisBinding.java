/*
 * Binds the views of the fmt_stu_analysis layout to typed final fields, so callers reach each view
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up every child id in a fixed order, casts each result to the field's declared
 * type, and passes them all to the private constructor. bind fails fast: the first id it cannot
 * find ends the lookups and a NullPointerException names that id. A returned binding therefore has
 * every field set, and it keeps no other state besides these view references.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.widget.CirclePercentBar;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.fragment.RadarView;

/**
 * Instances come only from bind, since the constructor is private. Every field refers into the one
 * view tree rooted at rootView, and being final, none can be pointed elsewhere after construction.
 */
public final class FmtStuAnalysisBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The same object is also exposed publicly as
   * layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePercentBar cb;

  @NonNull
  public final ConstraintLayout cl;

  /**
   * A ConstraintLayout Group helper: setting its visibility applies to every view it references in
   * the layout. Toggling it shows or hides that whole set at once rather than one view at a time.
   */
  @NonNull
  public final Group groupStuClassInfo;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final ImageView imageView58;

  @NonNull
  public final ImageView imageView59;

  @NonNull
  public final ImageView imageView60;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView62;

  @NonNull
  public final ImageView imageView63;

  /**
   * Field names are the layout ids in camel case. For example, iv_back becomes ivBack and
   * tv_klg_num becomes tvKlgNum, while ids already in camel case, such as imageView48, keep their
   * spelling.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final ImageView ivIndexChange;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivRoundBg;

  @NonNull
  public final ImageView ivTabTop;

  @NonNull
  public final ImageView ivTarget;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivUpScore;

  /**
   * Not looked up as a child. bind casts the root view into this field, so it is the identical
   * object to rootView and to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RadarView rc;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textView114;

  @NonNull
  public final TextView textView115;

  @NonNull
  public final TextView textView117;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView119;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView89;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvAnswered;

  @NonNull
  public final TextView tvCognitiveScore;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFullScore;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvIndexChange;

  @NonNull
  public final TextView tvKlgNum;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreChange;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordsNum;

  @NonNull
  public final TextView tvWrongNum;

  /**
   * Spelled as the id v_spilt, and bind refers to R.id.v_spilt. Renaming the id in the layout
   * therefore needs the matching change in bind. The fields from here down are typed as plain
   * View, so callers get only View methods through them.
   */
  @NonNull
  public final View vSpilt;

  @NonNull
  public final View view20;

  @NonNull
  public final View view21;

  @NonNull
  public final View viewHint;

  @NonNull
  public final View viewHint2;

  @NonNull
  public final View viewPlace;

  private FmtStuAnalysisBinding(@NonNull ConstraintLayout rootView, @NonNull CirclePercentBar cb,
      @NonNull ConstraintLayout cl, @NonNull Group groupStuClassInfo,
      @NonNull ImageView imageView48, @NonNull ImageView imageView56, @NonNull ImageView imageView58,
      @NonNull ImageView imageView59, @NonNull ImageView imageView60, @NonNull ImageView imageView61,
      @NonNull ImageView imageView62, @NonNull ImageView imageView63, @NonNull ImageView ivBack,
      @NonNull ImageView ivGrade, @NonNull ImageView ivIndexChange, @NonNull ImageView ivRank,
      @NonNull ImageView ivRoundBg, @NonNull ImageView ivTabTop, @NonNull ImageView ivTarget,
      @NonNull ImageView ivTop, @NonNull ImageView ivUpScore, @NonNull ConstraintLayout layoutMain,
      @NonNull NestedScrollView nsv, @NonNull RadarView rc, @NonNull RecyclerView rv,
      @NonNull TextView textView114, @NonNull TextView textView115, @NonNull TextView textView117,
      @NonNull TextView textView118, @NonNull TextView textView119, @NonNull TextView textView120,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView83,
      @NonNull TextView textView84, @NonNull TextView textView89, @NonNull TextView textView9,
      @NonNull TextView tvAnswered, @NonNull TextView tvCognitiveScore, @NonNull TextView tvDay,
      @NonNull TextView tvFullScore, @NonNull TextView tvGrade, @NonNull TextView tvIndexChange,
      @NonNull TextView tvKlgNum, @NonNull TextView tvRank, @NonNull TextView tvScore,
      @NonNull TextView tvScoreChange, @NonNull TextView tvTarget, @NonNull TextView tvTitle,
      @NonNull TextView tvWordsNum, @NonNull TextView tvWrongNum, @NonNull View vSpilt,
      @NonNull View view20, @NonNull View view21, @NonNull View viewHint,
      @NonNull View viewHint2, @NonNull View viewPlace) {
    this.rootView = rootView;
    this.cb = cb;
    this.cl = cl;
    this.groupStuClassInfo = groupStuClassInfo;
    this.imageView48 = imageView48;
    this.imageView56 = imageView56;
    this.imageView58 = imageView58;
    this.imageView59 = imageView59;
    this.imageView60 = imageView60;
    this.imageView61 = imageView61;
    this.imageView62 = imageView62;
    this.imageView63 = imageView63;
    this.ivBack = ivBack;
    this.ivGrade = ivGrade;
    this.ivIndexChange = ivIndexChange;
    this.ivRank = ivRank;
    this.ivRoundBg = ivRoundBg;
    this.ivTabTop = ivTabTop;
    this.ivTarget = ivTarget;
    this.ivTop = ivTop;
    this.ivUpScore = ivUpScore;
    this.layoutMain = layoutMain;
    this.nsv = nsv;
    this.rc = rc;
    this.rv = rv;
    this.textView114 = textView114;
    this.textView115 = textView115;
    this.textView117 = textView117;
    this.textView118 = textView118;
    this.textView119 = textView119;
    this.textView120 = textView120;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView83 = textView83;
    this.textView84 = textView84;
    this.textView89 = textView89;
    this.textView9 = textView9;
    this.tvAnswered = tvAnswered;
    this.tvCognitiveScore = tvCognitiveScore;
    this.tvDay = tvDay;
    this.tvFullScore = tvFullScore;
    this.tvGrade = tvGrade;
    this.tvIndexChange = tvIndexChange;
    this.tvKlgNum = tvKlgNum;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvScoreChange = tvScoreChange;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
    this.tvWordsNum = tvWordsNum;
    this.tvWrongNum = tvWrongNum;
    this.vSpilt = vSpilt;
    this.view20 = view20;
    this.view21 = view21;
    this.viewHint = viewHint;
    this.viewHint2 = viewHint2;
    this.viewPlace = viewPlace;
  }

  /**
   * Returns the root stored by bind, never a parent passed to inflate. inflate always inflates
   * without attaching and attaches separately, so the inflated root is what reaches bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build LayoutParams from, so layout attributes on the XML root are not applied until the caller
   * adds the root to a container.
   */
  @NonNull
  public static FmtStuAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the layout's own root rather than
   * parent, while parent, if given, still supplies LayoutParams for that root. When attachToParent
   * is true the root is added afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static FmtStuAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fmt_stu_analysis, parent, false);
    if (attachToParent) {
      // The root is appended as the last child of parent before bind runs. If a required view is
      // missing, bind throws after the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from fmt_stu_analysis or any view tree with the same ids and view
   * types. If a view is found under an expected id but is of another class, a ClassCastException
   * is thrown. This happens because the generic result of findChildViewById is cast to the local's
   * type on assignment.
   */
  @NonNull
  public static FmtStuAnalysisBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in "id".
    int id;
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup or when no descendant has
      // the id. It searches the children and their subtrees but not rootView itself. id is set
      // before each lookup, so at any break it already holds the id that failed.
      id = R.id.cb;
      CirclePercentBar cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.group_stu_class_info;
      Group groupStuClassInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupStuClassInfo == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.imageView56;
      ImageView imageView56 = ViewBindings.findChildViewById(rootView, id);
      if (imageView56 == null) {
        break missingId;
      }

      id = R.id.imageView58;
      ImageView imageView58 = ViewBindings.findChildViewById(rootView, id);
      if (imageView58 == null) {
        break missingId;
      }

      id = R.id.imageView59;
      ImageView imageView59 = ViewBindings.findChildViewById(rootView, id);
      if (imageView59 == null) {
        break missingId;
      }

      id = R.id.imageView60;
      ImageView imageView60 = ViewBindings.findChildViewById(rootView, id);
      if (imageView60 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView62;
      ImageView imageView62 = ViewBindings.findChildViewById(rootView, id);
      if (imageView62 == null) {
        break missingId;
      }

      id = R.id.imageView63;
      ImageView imageView63 = ViewBindings.findChildViewById(rootView, id);
      if (imageView63 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_grade;
      ImageView ivGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivGrade == null) {
        break missingId;
      }

      id = R.id.iv_index_change;
      ImageView ivIndexChange = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexChange == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_round_bg;
      ImageView ivRoundBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundBg == null) {
        break missingId;
      }

      id = R.id.iv_tab_top;
      ImageView ivTabTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTabTop == null) {
        break missingId;
      }

      id = R.id.iv_target;
      ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivTarget == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_up_score;
      ImageView ivUpScore = ViewBindings.findChildViewById(rootView, id);
      if (ivUpScore == null) {
        break missingId;
      }

      // layoutMain is taken from the root by a cast rather than a lookup, because
      // findChildViewById skips rootView itself. No break can follow this step, so id is not
      // updated for it. A root that is not a ConstraintLayout throws ClassCastException here
      // rather than the missing-view exception.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rc;
      RadarView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textView114;
      TextView textView114 = ViewBindings.findChildViewById(rootView, id);
      if (textView114 == null) {
        break missingId;
      }

      id = R.id.textView115;
      TextView textView115 = ViewBindings.findChildViewById(rootView, id);
      if (textView115 == null) {
        break missingId;
      }

      id = R.id.textView117;
      TextView textView117 = ViewBindings.findChildViewById(rootView, id);
      if (textView117 == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView119;
      TextView textView119 = ViewBindings.findChildViewById(rootView, id);
      if (textView119 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView83;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = R.id.textView84;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = R.id.textView89;
      TextView textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_answered;
      TextView tvAnswered = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswered == null) {
        break missingId;
      }

      id = R.id.tv_cognitive_score;
      TextView tvCognitiveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveScore == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If both tv_day and tv_rank
      // were absent, the exception would name tv_day only, since tv_rank is never searched.
      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_full_score;
      TextView tvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScore == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_index_change;
      TextView tvIndexChange = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexChange == null) {
        break missingId;
      }

      id = R.id.tv_klg_num;
      TextView tvKlgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvKlgNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_change;
      TextView tvScoreChange = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreChange == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_words_num;
      TextView tvWordsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordsNum == null) {
        break missingId;
      }

      id = R.id.tv_wrong_num;
      TextView tvWrongNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongNum == null) {
        break missingId;
      }

      // The remaining lookups assign to plain View locals, which accept any view class. Only the
      // absence of these ids, not their type, can make them fail.
      id = R.id.v_spilt;
      View vSpilt = ViewBindings.findChildViewById(rootView, id);
      if (vSpilt == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view_hint;
      View viewHint = ViewBindings.findChildViewById(rootView, id);
      if (viewHint == null) {
        break missingId;
      }

      id = R.id.view_hint2;
      View viewHint2 = ViewBindings.findChildViewById(rootView, id);
      if (viewHint2 == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root appears twice in the call, once
      // cast for rootView and once as layoutMain, so both fields hold the same object. Arguments
      // are positional and must follow the constructor's parameter order: many share the type
      // TextView or ImageView, so a swap would still compile.
      return new FmtStuAnalysisBinding((ConstraintLayout) rootView, cb, cl, groupStuClassInfo,
          imageView48, imageView56, imageView58, imageView59, imageView60, imageView61, imageView62,
          imageView63, ivBack, ivGrade, ivIndexChange, ivRank, ivRoundBg, ivTabTop, ivTarget, ivTop,
          ivUpScore, layoutMain, nsv, rc, rv, textView114, textView115, textView117, textView118,
          textView119, textView120, textView18, textView19, textView5, textView6, textView7,
          textView83, textView84, textView89, textView9, tvAnswered, tvCognitiveScore, tvDay,
          tvFullScore, tvGrade, tvIndexChange, tvKlgNum, tvRank, tvScore, tvScoreChange, tvTarget,
          tvTitle, tvWordsNum, tvWrongNum, vSpilt, view20, view21, viewHint, viewHint2, viewPlace);
    }
    // The numeric id is turned into its resource name for the message, giving a message of the
    // form "Missing required view with ID: com.zenreren.znbkxx.stuanalysis:id/cb". getResourceName
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return of bind true. Callers of
    // either inflate overload see this same exception, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
