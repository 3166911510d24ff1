/*
 * Builds views for Huawei native ads from five templates whose layout and view ids are looked up
 * by name through Utils. Each builder inflates its template with the container's context and
 * registers on the NativeView whichever of the title, media, source and action views its template
 * uses. It then fills them from the NativeAd, binds the ad with setNativeAd and wires the close
 * view to the caller's listener. The download variant also registers an AppDownloadButton styled
 * by MyAppDownloadStyle. The builders share no state, and each returns a view that has not been
 * added to the container.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.callevex.util.Utils;

public class NativeViewFactory {
    private static final String TAG = NativeViewFactory.class.getSimpleName();

    /**
     * Callback for the close control in each template; every builder wires the view with id
     * ad_close to it, and the click does nothing when the listener passed in is null.
     */
    public interface onCloseClickListener{void onClose();}

    /**
     * Registers the parts on the NativeView first and then reads them back through its getters to
     * fill them, so the casts rely on the template giving a TextView for title and source and a
     * Button for the action. mContext is used only to resolve ids by name; inflation uses the
     * container's context.
     */
    public static View createMediumAdView(Activity mContext, NativeAd ad, ViewGroup nativeAdContainer, onCloseClickListener listener) {
        LayoutInflater lf = LayoutInflater.from(nativeAdContainer.getContext());
        // Inflating with a null root leaves the view unattached, so the layout_ attributes on the
        // template root are not applied here; the caller places the returned view.
        View view = lf.inflate(Utils.getLayoutId(mContext,"native_common_medium_template"), null);

        // 获取信息流原生广告视图
        NativeView nativeView = view.findViewById(Utils.getfindId(mContext,"native_medium_view"));
        // 主视图是NativeView必调方法，用于注册原生广告视图
        nativeView.setTitleView(view.findViewById(Utils.getfindId(mContext,"ad_title")));
        // 视频广告和小图广告必须设置媒体内容
        nativeView.setMediaView(view.findViewById(Utils.getfindId(mContext,"ad_media")));
        nativeView.setAdSourceView(view.findViewById(Utils.getfindId(mContext,"ad_source")));
        nativeView.setCallToActionView(view.findViewById(Utils.getfindId(mContext,"ad_call_to_action")));

        // 显示原生广告
        TextView tv = (TextView) nativeView.getTitleView();
        tv.setText(ad.getTitle());

        // 视频广告和大图广告显示媒体内容
        MediaView mediaView = nativeView.getMediaView();
        mediaView.setMediaContent(ad.getMediaContent());

        // 获取广告来源
        TextView adResource = (TextView) nativeView.getAdSourceView();
        // With no source the text keeps whatever the template holds, but the visibility step below
        // hides the view, so that text is never seen.
        if (ad.getAdSource() != null) {
            adResource.setText(ad.getAdSource());
        }
        // 广告来源是必展项
        adResource.setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 获取广告按钮
        Button btn = (Button) nativeView.getCallToActionView();
        // The button follows the same pattern; INVISIBLE rather than GONE keeps its space, so the
        // layout does not shift between ads with and without an action.
        if (ad.getCallToAction() != null) {
            btn.setText(ad.getCallToAction());
        }
        // 按钮的有无由每条广告自身确定，非必展项
        btn.setVisibility(ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        VideoOperator videoOperator = ad.getVideoOperator();
        // The lifecycle listener is attached only for ads that carry video; it only logs start,
        // play and end and drives no other state.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");
                }
                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }
                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }
            });

        }

        // 将原生广告各视图组件与各自语义对应
        // 将所有广告内容构建于nativeView内部一层以实现原生广告的展示和点击
        nativeView.setNativeAd(ad);
        // The close view is looked up in the inflated root rather than through the NativeView, and
        // its click only forwards to the listener given to this call.
        view.findViewById(Utils.getfindId(mContext,"ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClose();
            }
        });
        // Returns the NativeView found by id rather than the inflated root, so anything in the
        // template outside that view is not part of what the caller receives.
        return nativeView;
    }


    /**
     * Same steps as createMediumAdView on the small-image template, but without the video
     * lifecycle listener.
     */
    public static View createSmallImageAdView(Activity mContext, NativeAd ad, ViewGroup nativeAdContainer, onCloseClickListener listener) {
        LayoutInflater lf = LayoutInflater.from(nativeAdContainer.getContext());
        View view = lf.inflate(Utils.getLayoutId(mContext,"native_small_image_template"), null);

        // 获取信息流原生广告视图
        NativeView nativeView = view.findViewById(Utils.getfindId(mContext,"native_small_view"));
        // 主视图是NativeView必调方法，用于注册原生广告视图
        nativeView.setTitleView(view.findViewById(Utils.getfindId(mContext,"ad_title")));
        // 视频广告和小图广告必须设置媒体内容
        nativeView.setMediaView(view.findViewById(Utils.getfindId(mContext,"ad_media")));
        nativeView.setAdSourceView(view.findViewById(Utils.getfindId(mContext,"ad_source")));
        nativeView.setCallToActionView(view.findViewById(Utils.getfindId(mContext,"ad_call_to_action")));

        // 显示原生广告
        TextView tv = (TextView) nativeView.getTitleView();
        tv.setText(ad.getTitle());

        // 视频广告和大图广告显示媒体内容
        MediaView mediaView = nativeView.getMediaView();
        mediaView.setMediaContent(ad.getMediaContent());

        // 获取广告来源
        TextView adResource = (TextView) nativeView.getAdSourceView();
        if (ad.getAdSource() != null) {
            adResource.setText(ad.getAdSource());
        }
        // 广告来源是必展项
        adResource.setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 获取广告按钮
        Button btn = (Button) nativeView.getCallToActionView();
        if (ad.getCallToAction() != null) {
            btn.setText(ad.getCallToAction());
        }
        // 按钮的有无由每条广告自身确定，非必展项
        btn.setVisibility(ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

        // 将原生广告各视图组件与各自语义对应
        // 将所有广告内容构建于nativeView内部一层以实现原生广告的展示和点击
        nativeView.setNativeAd(ad);
        view.findViewById(Utils.getfindId(mContext,"ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClose();
            }
        });
        return nativeView;
    }

    /**
     * Three-image variant: no MediaView is registered, and the pictures go straight into three
     * ImageViews by index.
     */
    public static View createThreeImagesAdView(Activity mContext, NativeAd ad, ViewGroup nativeAdContainer, onCloseClickListener listener) {
        LayoutInflater lf = LayoutInflater.from(nativeAdContainer.getContext());
        View view = lf.inflate(Utils.getLayoutId(mContext,"native_three_images_template"), null);

        // 获取信息流原生广告视图
        NativeView nativeView = view.findViewById(Utils.getfindId(mContext,"native_three_images"));
        // 主视图是NativeView必调方法，用于注册原生广告视图
        nativeView.setTitleView(view.findViewById(Utils.getfindId(mContext,"ad_title")));
        // 三图广告不设置媒体视图，图片由三个ImageView单独显示
        nativeView.setAdSourceView(view.findViewById(Utils.getfindId(mContext,"ad_source")));
        nativeView.setCallToActionView(view.findViewById(Utils.getfindId(mContext,"ad_call_to_action")));
        ImageView imageView1 = view.findViewById(Utils.getfindId(mContext,"image_view_1"));
        ImageView imageView2 = view.findViewById(Utils.getfindId(mContext,"image_view_2"));
        ImageView imageView3 = view.findViewById(Utils.getfindId(mContext,"image_view_3"));

        // 显示原生广告
        TextView tv = (TextView)nativeView.getTitleView();
        tv.setText(ad.getTitle());

        // 获取广告来源
        TextView adResource = (TextView)nativeView.getAdSourceView();
        if (ad.getAdSource() != null) {
            adResource.setText(ad.getAdSource());
        }
        // 广告来源是必展项
        adResource.setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 获取广告按钮
        Button btn = (Button)nativeView.getCallToActionView();
        if (ad.getCallToAction() != null) {
            btn.setText(ad.getCallToAction());
        }
        // 按钮的有无由每条广告自身确定，非必展项
        btn.setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // 显示小图片
        if (ad.getImages() != null && ad.getImages().size() >= 3) {
            imageView1.setImageDrawable(ad.getImages().get(0).getDrawable());
            imageView2.setImageDrawable(ad.getImages().get(1).getDrawable());
            imageView3.setImageDrawable(ad.getImages().get(2).getDrawable());
        }

        // 将所有广告内容构建于nativeView内部一层以实现原生广告的展示和点击
        nativeView.setNativeAd(ad);
        view.findViewById(Utils.getfindId(mContext,"ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClose();
            }
        });
        return nativeView;
    }
    /**
     * Download-button variant: after binding, the AppDownloadButton is registered on the
     * NativeView, and the result decides whether it or the plain call-to-action button is shown.
     */
    public static View createAppDownloadButtonAdView(Activity mContext, NativeAd ad, ViewGroup nativeAdContainer, onCloseClickListener listener) {
        LayoutInflater lf = LayoutInflater.from(nativeAdContainer.getContext());
        View view = lf.inflate(Utils.getLayoutId(mContext,"native_ad_with_app_download_btn_template"), null);

        // 下载按钮自定义样式见 MyAppDownloadStyle
        // 获取信息流原生广告视图
        NativeView nativeView = view.findViewById(Utils.getfindId(mContext,"native_app_download_button_view"));
        // 主视图是NativeView必调方法，用于注册原生广告视图
        nativeView.setTitleView(view.findViewById(Utils.getfindId(mContext,"ad_title")));
        // 视频广告和小图广告必须设置媒体内容
        nativeView.setMediaView(view.findViewById(Utils.getfindId(mContext,"ad_media")));
        nativeView.setAdSourceView(view.findViewById(Utils.getfindId(mContext,"ad_source")));
        nativeView.setCallToActionView(view.findViewById(Utils.getfindId(mContext,"ad_call_to_action")));

        // 显示原生广告
        TextView tv = (TextView)nativeView.getTitleView();
        tv.setText(ad.getTitle());

        // 视频广告和大图广告显示媒体内容
        MediaView mediaView = nativeView.getMediaView();
        mediaView.setMediaContent(ad.getMediaContent());

        // 获取广告来源
        TextView adResource = (TextView)nativeView.getAdSourceView();
        if (ad.getAdSource() != null) {
            adResource.setText(ad.getAdSource());
        }
        // 广告来源是必展项
        adResource.setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 获取广告按钮
        Button btn = (Button)nativeView.getCallToActionView();
        // Unlike the other builders, the button's visibility is not set here; both branches of the
        // register check below set it.
        if (ad.getCallToAction() != null) {
            btn.setText(ad.getCallToAction());
        }


        // 将原生广告各视图组件与各自语义对应
        // 将所有广告内容构建于nativeView内部一层以实现原生广告的展示和点击
        nativeView.setNativeAd(ad);
        AppDownloadButton downloadBtn = nativeView.findViewById(Utils.getfindId(mContext,"app_download_btn"));
        // The style is built from the container's context, the same context used for inflation.
        downloadBtn.setAppDownloadButtonStyle(new MyAppDownloadStyle(nativeAdContainer.getContext()));
        // On success the download button is shown and refreshed to the app's current status, and
        // the plain button is removed with GONE; on failure it is the reverse, so exactly one of
        // the two is visible.
        if(nativeView.register(downloadBtn)) {
            downloadBtn.setVisibility(View.VISIBLE);
            downloadBtn.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        }else{
            downloadBtn.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        view.findViewById(Utils.getfindId(mContext,"ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClose();
            }
        });
        return nativeView;
    }

    /**
     * Download button look: normalStyle and processingStyle are inherited from
     * AppDownloadButtonStyle and adjusted after super builds the defaults. Only the text colour,
     * plus the background for the normal state, are changed.
     */
    private static class MyAppDownloadStyle extends  AppDownloadButtonStyle {
        public MyAppDownloadStyle(Context context) {
            super(context);
            // 下载前普通样式设置
            normalStyle.setTextColor(Color.parseColor("#ffffff"));
            // The background drawable is resolved by name through Utils, the same way the layouts
            // and view ids are.
            normalStyle.setBackground( context.getResources().getDrawable(Utils.getDrawableId(context,"native_button_rounded_corners_shape")));
            // 下载中样式设置
            processingStyle.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Image-only variant: only the media and call-to-action views are registered, so title and
     * source are neither set nor shown.
     */
    public static View createImageOnlyAdView(Activity mContext, NativeAd ad, ViewGroup nativeAdContainer, onCloseClickListener listener) {
        LayoutInflater lf = LayoutInflater.from(nativeAdContainer.getContext());
        View view = lf.inflate(Utils.getLayoutId(mContext,"native_image_only_template"), null);
        // 只有大图广告才会不展示标题和广告来源，所以只有主视图和主媒体视图，否则无意义
        NativeView nativeView = view.findViewById(Utils.getfindId(mContext,"native_image_only_view"));
        nativeView.setMediaView(view.findViewById(Utils.getfindId(mContext,"ad_media")));
        nativeView.setCallToActionView(view.findViewById(Utils.getfindId(mContext,"ad_call_to_action")));

        // 大图广告将媒体内容设为主图，不单独设置原生图片资产
        MediaView mediaView = nativeView.getMediaView();
        mediaView.setMediaContent(ad.getMediaContent());
        // 获取广告按钮
        Button btn = (Button) nativeView.getCallToActionView();
        if (ad.getCallToAction() != null) {
            btn.setText(ad.getCallToAction());
        }
        // 按钮的有无由每条广告自身确定，非必展项
        btn.setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // 将原生广告各视图组件与各自语义对应
        // 将所有广告内容构建于nativeView内部一层以实现原生广告的展示和点击
        nativeView.setNativeAd(ad);
        view.findViewById(Utils.getfindId(mContext,"ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClose();
            }
        });
        return nativeView;
    }

}
