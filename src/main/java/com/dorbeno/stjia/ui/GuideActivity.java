/*
 * Shows a full-screen, four-page introduction with a ViewPager, a row of four page dots and a
 * ripple behind a center image. Each page change selects the matching dot. It also plays a
 * GuideAnimator transition, chosen by comparing the new page with originPage to tell forward from
 * back. Tapping the center image stops the ripple, opens login and closes the guide. Umeng session
 * tracking is paired in onResume and onPause.
 */
package com.dorbeno.stjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.animations.GuideAnimator;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.utils.UiUtils;
import com.skyfishjy.library.RippleBackground;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    @Bind(R.id.pager)
    ViewPager pager;
    //点
    @Bind(R.id.page1)
    View page1;
    @Bind(R.id.page2)
    View page2;
    @Bind(R.id.page3)
    View page3;
    @Bind(R.id.page4)
    View page4;

    /**
     * The four page views are inflated once. The adapter adds and removes these same instances
     * instead of creating new ones.
     */
    private List<View> views;
    /**
     * Holds the previously selected page. It starts at 0, matching the pager's initial page.
     */
    private int originPage;

    @Bind(R.id.root)
    RelativeLayout root;
    //渐变动画
    GuideAnimator animator;

    @Bind(R.id.ripple_layout)
    RippleBackground rippleLayout;

    //中间图
    @Bind(R.id.centerImage)
    ImageView centerImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Binding must follow setContentView so that the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initView() {
        views = new ArrayList<>();
        // With a null parent, the layout_ attributes on each page's root are ignored when
        // inflating.
        views.add(LayoutInflater.from(this).inflate(R.layout.guide_page_one, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.guide_page_two, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.guide_page_three, null));
        views.add(LayoutInflater.from(this).inflate(R.layout.guide_page_four, null));
        animator = new GuideAnimator(this);
        //动画
        UiUtils.addOnGlobalLayoutListener(root, new Runnable() {
            @Override
            public void run() {
                animator.initSet();
            }
        });
        rippleLayout.startRippleAnimation();
        // onPageSelected does not fire for the starting page, so the first dot is selected by
        // hand.
        page1.setSelected(true);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key.
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Direction is the sign of position minus originPage. For example, 1→2 plays
                // goToPage3Animation, while 3→2 plays backToPage3Animation and hides the ripple.
                // Page 0 can only be reached going back, and page 3 only going forward, so each
                // has one branch.
                switch (position) {
                    case 0:
                        if (position - originPage < 0){
                            animator.backToPage1Animation();
                        }
                        page1.setSelected(true);
                        page2.setSelected(false);
                        page3.setSelected(false);
                        page4.setSelected(false);
                        break;
                    case 1:
                        if (position - originPage > 0){
                            animator.goToPage2Aniamtion();
                        } else{
                            animator.backToPage2Animation();
                        }
                        page1.setSelected(false);
                        page2.setSelected(true);
                        page3.setSelected(false);
                        page4.setSelected(false);

                        break;
                    case 2:
                        if (position - originPage > 0){
                            animator.goToPage3Animation();
                        } else {
                            animator.backToPage3Animation();
                            rippleLayout.setVisibility(View.GONE);
                        }
                        page1.setSelected(false);
                        page2.setSelected(false);
                        page3.setSelected(true);
                        page4.setSelected(false);

                        break;
                    case 3:
                        if (position - originPage > 0){
                            animator.goToPage4Animatio();
                        }
                        // The ripple is shown on every arrival at the last page, undoing the hide
                        // done on a 3→2 return.
                        rippleLayout.setVisibility(View.VISIBLE);
                        page1.setSelected(false);
                        page2.setSelected(false);
                        page3.setSelected(false);
                        page4.setSelected(true);
                        break;
                    default:
                        break;

                }
                // This is updated last so the next change is compared with this page. A jump of
                // several pages still picks its animation only by sign.
                originPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish after starting login means back from login does not return to the guide.
                rippleLayout.stopRippleAnimation();
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (rippleLayout!=null){
            // Stops the ripple when the guide closes without the center image being tapped.
            rippleLayout.stopRippleAnimation();
        }
        super.onDestroy();
    }
}
