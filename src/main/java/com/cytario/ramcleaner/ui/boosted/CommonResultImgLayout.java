/*
 * Shows a result image under three star images and fades the stars in on request. The constructor
 * inflates the layout, looks up the four images and requires a drawable reference from the
 * ResultImg attribute set, throwing IllegalArgumentException when there is none. startAnimation
 * plays three alpha fades together for 800 ms. The top star repeats 0 to 0.5 forever, and the
 * middle and bottom stars fade in to full once. stopAnimation cancels the set that was started
 * last.
 */
package com.cytario.ramcleaner.ui.boosted;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytario.ramcleaner.R;

public class CommonResultImgLayout extends FrameLayout {

    private ImageView starTopImg;
    private ImageView starMiddleImg;
    private ImageView starBottomImg;
    private ImageView resultImg;

    private AnimatorSet animatorSet;

    public CommonResultImgLayout(Context context) {
        this(context, null);
    }

    public CommonResultImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.common_result_img_layout, this);
        starTopImg = findViewById(R.id.common_result_star_top_img);
        starMiddleImg = findViewById(R.id.common_result_star_middle_img);
        starBottomImg = findViewById(R.id.common_result_star_bottom_img);
        resultImg = findViewById(R.id.common_result_img);

        // 设置自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ResultImg);
        // Index 0 is the first attribute of ResultImg; -1 marks that no resource was given.
        int imgId = typedArray.getResourceId(0, -1);
        // Recycled before the check, so the array is released even when the constructor throws.
        typedArray.recycle();

        if (imgId == -1){
            throw  new IllegalArgumentException("img can not be null");
        }

        resultImg.setImageResource(imgId);
    }

    public void startAnimation(){
        ObjectAnimator topVAnim = ObjectAnimator.ofFloat(starTopImg,"alpha",0f,0.5f);
        topVAnim.setRepeatCount(ObjectAnimator.INFINITE);
        topVAnim.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator middleVAnim = ObjectAnimator.ofFloat(starMiddleImg,"alpha",0f,1f);
        ObjectAnimator bottomVAnim = ObjectAnimator.ofFloat(starBottomImg,"alpha",0f,1f);

        // A new set is made on each call, and the field keeps only the latest one for
        // stopAnimation.
        animatorSet = new AnimatorSet();
        // The set's duration applies to all three children.
        animatorSet.setDuration(800);
        animatorSet.playTogether(topVAnim,middleVAnim,bottomVAnim);
        animatorSet.start();
    }

    public void stopAnimation(){
        if (null != animatorSet){
            animatorSet.cancel();
        }
    }

}
