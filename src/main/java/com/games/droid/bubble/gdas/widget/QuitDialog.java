/*
 * Full-screen translucent quit dialog built entirely in code. A centred panel holds a more-apps
 * banner, a row with a promotion icon and title, a promotion image, and yes and no buttons.
 * onCreate picks the two ads, lays out views scaled from a 480x800 design, binds one click
 * listener per element, and plays an entry animation. The listeners read and write the
 * package-private fields (activity, app, moreAd, galleryAd, clickCount, source and the callbacks),
 * and each of them logs a quit_event and dismisses the dialog. Static cursors rotate the ads and
 * the animations across all dialogs shown in the same process.
 */
package com.games.droid.bubble.gdas.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuitDialog extends Dialog {

  /**
   * quit浮点窗展示计数器.
   * <p>
   * 该计数器用于确定同一进程内，浮点窗口展示的先后顺序。
   */
  public static int shownCount = 0;
  /**
   * Rotation index into the primary ad list or the configured package list. It is shared by all
   * dialogs, advanced once per successful pick, never reset, and applied modulo the current list
   * size.
   */
  private static int adCursor = 0;
  /**
   * Separate rotation for the secondary ad list and the ad_interstitial packages, independent of
   * adCursor.
   */
  private static int interstitialCursor = 0;

  /**
   * Host activity: it serves as the view context and the MobclickAgent context, and
   * YesClickListener finishes it when yesCallback is null.
   */
  Activity activity;
  /**
   * Cast from the host's Application in the constructor, so that Application must implement
   * ApplicationListener or construction throws ClassCastException.
   */
  ApplicationListener app;

  // 交叉广告
  AdItem moreAd;
  // 交叉图片
  AdItem galleryAd;

  // 页面元素
  private RelativeLayout rootLayout;
  private RelativeLayout contentLayout;
  private ImageView moreButton;
  private RelativeLayout iconLayout;
  private UrlImageView moreIcon;
  private TextView titleText;
  private UrlImageView galleryImage;
  private ImageView noButton;
  private ImageView yesButton;

  // 按钮回调
  QuitCancelCallback noCallback;
  /**
   * When non-null, YesClickListener calls its onQuit instead of finishing the activity.
   */
  AdDialogModel yesCallback;

  // 背景点击次数
  int clickCount;

  // 来源
  String source;

  public QuitDialog(Activity activity, AdDialogModel yesCallback) {
    // A translucent, full-screen theme without a title bar lets the panel float centred over the
    // activity.
    super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    this.activity = activity;
    app = (ApplicationListener) activity.getApplication();
    this.yesCallback = yesCallback;
  }

  /**
   * Every view field used here is assigned in onCreate, so this must run after those views exist.
   * A QuitDismissListener is registered for dismissal here as well.
   */
  private void bindListeners() {
    moreButton.setOnClickListener(new MoreClickListener(this));
    yesButton.setOnClickListener(new YesClickListener(this));
    noButton.setOnClickListener(new NoClickListener(this));
    iconLayout.setOnClickListener(new IconClickListener(this));
    galleryImage.setOnClickListener(new ImageClickListener(this));
    contentLayout.setOnClickListener(new BackgroundClickListener(this));
    setOnDismissListener(new QuitDismissListener(this));
  }

  /**
   * Returns the next primary ad in rotation, or null when there is none. With a non-empty
   * app.getAdList it takes the ad at index adCursor mod size, under the list's lock. Otherwise it
   * parses the ad_msg online parameter with AppUtil.parseBraceMap into package-to-name pairs,
   * keeps the valid ones, and gets the ad for the package at adCursor mod the kept count from
   * app.getAdByPackage. Example: with three valid packages and adCursor 4, it picks index 1.
   */
  public AdItem pickMoreAd() {
    List<AdItem> ads = app.getAdList();
    AdItem ret = null;
    if (ads == null || ads.size() <= 0) {
      // 广告列表为空时，改用在线参数中的配置
      Map<String, String> ms = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(app, "ad_msg"));

      // msgKeys keeps insertion order so that a numeric index can address the kept packages, while
      // validMs maps each package to its display name.
      List<String> msgKeys = new ArrayList<String>();
      Map<String, String> validMs = new LinkedHashMap<String, String>();
      for (Map.Entry<String, String> sentry : ms.entrySet()) {
        String pkg = sentry.getKey();
        String name = sentry.getValue();
        // 只保留含'.'的包名
        if (pkg.indexOf('.') >= 0) {
          validMs.put(pkg, name);
          msgKeys.add(pkg);
        }
      }

      if (validMs.size() > 0) {
        String msgKey = msgKeys.get(adCursor % validMs.size());
        AdItem item = app.getAdByPackage(msgKey, true);

        // The title comes from the config value, looked up by the pname of the item that
        // getAdByPackage returned.
        item.name = validMs.get(item.pname);
        adCursor++;

        ret = item;
      }
    } else {
      // Indexing and advancing the cursor happen together under the list's monitor.
      synchronized (ads) {
        ret = ads.get(adCursor % ads.size());
        adCursor++;
      }
    }
    return ret;
  }

  /**
   * Picks the next secondary ad the same way as pickMoreAd, but with interstitialCursor. The
   * source is app.getSecondaryAdList when it is non-empty; otherwise it is the comma-separated
   * pname value of the ad_interstitial online parameter, split by AppUtil.split. Returns null when
   * both sources are empty.
   */
  public AdItem pickInterstitialAd() {
    List<AdItem> ads = app.getSecondaryAdList();
    AdItem ret = null;
    if (ads == null || ads.size() <= 0) {
      // 广告列表为空时，改用在线参数中的配置
      Map<String, String> m = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(activity, "ad_interstitial"));
      String pkgs = m.get("pname");
      String[] ss = AppUtil.split(pkgs, ",", true);
      // Example: with three packages listed and interstitialCursor 5, it picks the third one (5
      // mod 3 = 2).
      if (ss != null && ss.length > 0) {
        ret = app.getAdByPackage(ss[interstitialCursor % ss.length], true);
        interstitialCursor++;
      }
    } else {
      synchronized (ads) {
        ret = ads.get(interstitialCursor % ads.size());
        interstitialCursor++;
      }
    }
    return ret;
  }

  /**
   * Builds the view tree in code. Order matters, because the RelativeLayout rules below refer to
   * the ids set on earlier views.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // scaleX maps the short screen side to a 480 px design width and scaleY maps the long side to
    // an 800 px design height, so the layout works in either orientation. Example: a 720x1280
    // screen gives scaleX 1.5 and scaleY 1.6, which makes the panel 616x568.
    float scaleX = Math.min(Settings.screenWidth, Settings.screenHeight) / 480.0F;
    float scaleY = Math.max(Settings.screenWidth, Settings.screenHeight) / 800.0F;

    // 根布局
    rootLayout = new RelativeLayout(activity);

    // 最外层背景图
    contentLayout = new RelativeLayout(activity);
    // Both panel dimensions use scaleX, so its aspect ratio follows the design whatever the screen
    // height.
    LayoutParams contentParams = new
        LayoutParams((int) (411 * scaleX), (int) (379 * scaleX));
    contentLayout.setBackgroundResource(R.drawable.adcommon_quit_bg);
    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rootLayout.addView(contentLayout, contentParams);

    // 精品游戏
    moreButton = new ImageView(activity);
    LayoutParams moreButtonParams = new
        LayoutParams((int) (411 * scaleX), (int) (25 * scaleX));
    moreButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Vertical margins use scaleY, so spacing stretches with the long screen side while sizes
    // follow the short side.
    moreButtonParams.topMargin = (int) (25 * scaleY);
    moreButton.setImageResource(R.drawable.adcommon_quit_more);
    moreButton.setBackgroundColor(Color.TRANSPARENT);
    // The ids serve only as anchors for RelativeLayout rules: 20 is the banner, 40 the icon row,
    // 50 the icon and 100 the no button.
    moreButton.setId(20);
    contentLayout.addView(moreButton, moreButtonParams);

    // 交叉widget的main info
    iconLayout = new RelativeLayout(activity);
    LayoutParams iconLayoutParams = new
        LayoutParams((int) (318 * scaleX), (int) (115 * scaleX));
    iconLayoutParams.addRule(RelativeLayout.BELOW, 20);
    iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    iconLayoutParams.topMargin = (int) (10 * scaleY);
    iconLayout.setBackgroundResource(R.drawable.adcommon_quit_item_bg);
    iconLayout.setId(40);
    contentLayout.addView(iconLayout, iconLayoutParams);

    // 交叉图标
    moreIcon = new UrlImageView(activity);
    LayoutParams moreIconParams = new
        LayoutParams((int) (72 * scaleX), (int) (72 * scaleX));
    moreIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    moreIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    moreIconParams.leftMargin = (int) (15 * scaleX);
    // This bundled placeholder stays unless a remote icon loads.
    moreIcon.setImageResource(R.drawable.adcommon_more_icon);
    moreIcon.setId(50);
    iconLayout.addView(moreIcon, moreIconParams);

    // The ad must be picked before the title is built, because the title below reads moreAd.name.
    moreAd = pickMoreAd();
    if (moreAd != null && moreAd.icon != null && moreAd.icon.startsWith("http://")) {
      moreIcon.loadImage(activity, moreAd.icon);
    }

    titleText = new TextView(activity);
    LayoutParams titleTextParams = new
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleTextParams.addRule(RelativeLayout.RIGHT_OF, 50);
    titleTextParams.leftMargin = (int) (18 * scaleX);
    titleTextParams.topMargin = (int) (25 * scaleX);
    // Default title used when no ad was picked; when there is an ad, its name field replaces it.
    String cap = "Classic Free Game";
    if (moreAd != null) {
      cap = moreAd.name;
    }
    titleText.setText(cap);
    titleText.setTextColor(Color.BLACK);
    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    iconLayout.addView(titleText, titleTextParams);

    // 交叉图片widget
    galleryImage = new UrlImageView(activity);
    LayoutParams galleryImageParams = new
        LayoutParams((int) (312 * scaleX), (int) (117 * scaleX));
    galleryImageParams.addRule(RelativeLayout.BELOW, 40);
    galleryImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    galleryImageParams.topMargin = (int) (5 * scaleY);
    galleryImage.setImageResource(R.drawable.adcommon_more_gallery_item);
    // One scaled pixel of padding over the white background gives the image a thin white frame.
    // Below scale 1 the value truncates to 0 and the frame disappears.
    int padding = (int) (1 * scaleX);
    galleryImage.setPadding(padding, padding, padding, padding);
    galleryImage.setBackgroundColor(Color.WHITE);
    contentLayout.addView(galleryImage, galleryImageParams);

    // galleryAd is picked independently of moreAd, from the secondary source.
    galleryAd = pickInterstitialAd();
    if (galleryAd != null && galleryAd.adimg != null && galleryAd.adimg.startsWith("http://")) {
      galleryImage.loadImage(activity, galleryAd.adimg);
    }

    // 底部按钮
    noButton = new ImageView(activity);
    LayoutParams noButtonParams = new
        LayoutParams((int) (57 * scaleX), (int) (57 * scaleX));
    noButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    noButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The margin is 22.5 design px above the panel bottom; with scaleY 1.6 that is 36 px.
    noButtonParams.bottomMargin = (int) (22.5F * scaleY);
    noButtonParams.rightMargin = (int) (40 * scaleX);
    noButton.setId(100);
    noButton.setImageResource(R.drawable.adcommon_quit_no);
    noButton.setBackgroundColor(Color.TRANSPARENT);
    contentLayout.addView(noButton, noButtonParams);

    // 底部按钮
    yesButton = new ImageView(activity);
    LayoutParams yesButtonParams = new
        LayoutParams((int) (57 * scaleX), (int) (57 * scaleX));
    yesButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    yesButtonParams.bottomMargin = (int) (22.5F * scaleY);
    yesButtonParams.rightMargin = (int) (20 * scaleX);
    // Anchoring yes to the left of the no button (id 100) places yes then no from left to right,
    // and the 20 design px rightMargin sets the gap between them.
    yesButtonParams.addRule(RelativeLayout.LEFT_OF, 100);
    yesButton.setImageResource(R.drawable.adcommon_quit_yes);
    yesButton.setBackgroundColor(Color.TRANSPARENT);
    contentLayout.addView(yesButton, yesButtonParams);

    setContentView(rootLayout);
    // bindListeners relies on every view field assigned above.
    bindListeners();

    /*
     * 当退出动画配置小于0时，浮点窗按展示次数依次轮换以下的动画<br/> <br/> 1.缩放动画<br/>
     * 2.从上往下出现<br/> 3.从下往上出现<br/> 4.从左往右出现<br/> 5.从右往左出现
     */
    if (Config.quitAnimation < 0) {
      // shownCount mod 5 picks the animation, so successive dialogs cycle through all five. For
      // example, the seventh dialog in a process (shownCount 6) slides down from above.
      if ((shownCount % 5) == 0) {
        // Scales from 10% to full size around the centre while fading in, over 500 ms with an
        // accelerating curve.
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
            0.5F);

        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        as.addAnimation(alpha);
        as.addAnimation(scale);
        as.setStartOffset(0L);
        as.setDuration(500L);
        as.setInterpolator(new AccelerateInterpolator());
        rootLayout.startAnimation(as);
      } else if ((shownCount % 5) == 1) {
        // Starts one full screen height above its place and slides down.
        TranslateAnimation ta = new TranslateAnimation(0, 0, -Settings.screenHeight, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((shownCount % 5) == 2) {
        TranslateAnimation ta = new TranslateAnimation(0, 0, Settings.screenHeight, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((shownCount % 5) == 3) {
        // Horizontal slides start only half a screen width away.
        TranslateAnimation ta = new TranslateAnimation(-Settings.screenWidth / 2, 0, 0, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((shownCount % 5) == 4) {
        TranslateAnimation ta = new TranslateAnimation(Settings.screenWidth / 2, 0, 0, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      }
    } else {
      // A fixed config value selects the same animation every time, and values of 5 or more wrap
      // around. For example, 7 gives the slide up from below.
      if ((Config.quitAnimation % 5) == 0) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
            0.5F);

        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        as.addAnimation(alpha);
        as.addAnimation(scale);
        as.setStartOffset(0L);
        as.setDuration(500L);
        as.setInterpolator(new AccelerateInterpolator());
        rootLayout.startAnimation(as);
      } else if ((Config.quitAnimation % 5) == 1) {
        TranslateAnimation ta = new TranslateAnimation(0, 0, -Settings.screenHeight, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((Config.quitAnimation % 5) == 2) {
        TranslateAnimation ta = new TranslateAnimation(0, 0, Settings.screenHeight, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((Config.quitAnimation % 5) == 3) {
        TranslateAnimation ta = new TranslateAnimation(-Settings.screenWidth / 2, 0, 0, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      } else if ((Config.quitAnimation % 5) == 4) {
        TranslateAnimation ta = new TranslateAnimation(Settings.screenWidth / 2, 0, 0, 0);
        ta.setDuration(500L);
        rootLayout.startAnimation(ta);
      }
    }

    // The count advances after the animation is chosen, so the first dialog in a process (count 0)
    // gets the scale animation. It advances even when Config.quitAnimation fixes the animation.
    shownCount += 1;
  }
}
