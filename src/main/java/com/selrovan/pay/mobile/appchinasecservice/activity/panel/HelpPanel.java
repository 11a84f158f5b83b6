/*
 * Shows a help screen with two texts given at construction, system help and cp help. show() runs
 * onPrepare(), inflates and attaches the layout, and fills each view whose text is non-empty. When
 * both texts are empty it falls back to a placeholder in the system view. The back button calls
 * onBack().
 */
package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

public abstract class HelpPanel {

    private Activity activity;
    private ViewGroup container;
    private TextView systemHelpView;
    private TextView cpHelpView;
    private Button backButton;
    private String systemHelpInfo;
    private String cpHelpInfo;

    public HelpPanel(Activity activity, ViewGroup container, String systemHelpInfo, String cpHelpInfo) {
        this.activity = activity;
        this.container = container;
        this.systemHelpInfo = systemHelpInfo;
        this.cpHelpInfo = cpHelpInfo;
    }

    public abstract void onBack();
    public abstract void onPrepare();


    public final void show() {
        onPrepare();
        // Both texts start out as missing; each flag flips to false once its text is set.
        boolean cpNoHelpInfo = true;
        boolean sysNoHelpInfo = true;

        View rootView = ResourceHelper.inflateLayout(activity, "selrovan_pay_helpinfo");
        systemHelpView = (TextView) rootView.findViewById(ResourceHelper.getResourceId(activity, "id", "sys_help"));
        cpHelpView = (TextView) rootView.findViewById(ResourceHelper.getResourceId(activity, "id", "cp_help"));
        backButton = (Button) rootView.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_back_btn"));

        container.addView(rootView);

        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves that view
        // with its layout default. For example, a null system text with a cp text set shows only
        // the cp text.
        if (!TextUtils.isEmpty(systemHelpInfo)) {
            systemHelpView.setText(systemHelpInfo);
            sysNoHelpInfo = false;
        }

        if (!TextUtils.isEmpty(cpHelpInfo)) {
            cpHelpView.setText(cpHelpInfo);
            cpNoHelpInfo = false;
        }

        // The placeholder text is shown only when neither help text is available.
        if (sysNoHelpInfo && cpNoHelpInfo) {
            systemHelpView.setText(ResourceHelper.getString("selrovan_pay_no_help_info"));
        }

        backButton.setOnClickListener(new HelpBackClickListener(this));
    }

}
