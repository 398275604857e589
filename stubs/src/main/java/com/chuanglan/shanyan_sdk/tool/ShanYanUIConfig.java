// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the look of the authorization
// page. The stand-in never shows that page, so the builder only keeps the privacy-agreement state.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    public final boolean privacyState;

    ShanYanUIConfig(Builder builder) {
        privacyState = builder.privacyState;
    }

    public static class Builder {
        boolean privacyState;

        /**
         * Every setter except setPrivacyState ignores its arguments in this stub and only returns
         * the builder. The SDK's builder instead keeps each setting to lay out the authorization
         * page it draws.
         */
        public Builder setAuthBGImgPath(Drawable value) { return this; }
        public Builder setStatusBarColor(int value) { return this; }
        public Builder setStatusBarHidden(boolean value) { return this; }
        public Builder setAuthNavHidden(boolean value) { return this; }
        public Builder setNavText(String value) { return this; }
        public Builder setLightColor(boolean value) { return this; }
        public Builder setNavReturnImgPath(Drawable value) { return this; }
        public Builder setAuthNavTransparent(boolean value) { return this; }
        public Builder setNavColor(int value) { return this; }
        public Builder setNavTextColor(int value) { return this; }
        public Builder setNavReturnBtnGravity(int value) { return this; }
        public Builder setNavReturnBtnOffsetX(int value) { return this; }
        public Builder setLogoImgPath(Drawable value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setNumberColor(int value) { return this; }
        public Builder setNumberBold(boolean value) { return this; }
        public Builder setNumberSize(int value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setSloganTextSize(int value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder setSloganTextBold(boolean value) { return this; }
        public Builder setLogBtnHeight(int value) { return this; }
        public Builder setLogBtnWidth(int value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setLogBtnText(String value) { return this; }
        public Builder setLogBtnImgPath(Drawable value) { return this; }
        public Builder setLogBtnTextBold(boolean value) { return this; }
        public Builder setLogBtnTextColor(int value) { return this; }
        public Builder setLogBtnTextSize(int value) { return this; }
        public Builder setCheckedImgPath(Drawable value) { return this; }
        public Builder setUncheckedImgPath(Drawable value) { return this; }
        /**
         * Privacy state is the only setting kept; build copies it into the public privacyState
         * field.
         */
        public Builder setPrivacyState(boolean value) { privacyState = value; return this; }
        public Builder setCheckBoxHidden(boolean value) { return this; }
        public Builder setPrivacyCustomToastText(String value) { return this; }
        public Builder setLoadingView(View value) { return this; }
        public Builder setFullScreen(boolean value) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyText(String before, String firstJoin, String secondJoin, String thirdJoin, String after) { return this; }
        public Builder setAppPrivacyColor(int textColor, int linkColor) { return this; }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return this; }
        public Builder addCustomView(View view, boolean finish, int left, int top, int right, int bottom, ShanYanCustomInterface listener) { return this; }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
