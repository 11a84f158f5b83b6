/*
 * Resolves the layouts, strings and drawables the SDK shows, preferring values from the loaded
 * key/value config or from files in the app's private storage over packaged resources. Resource
 * ids come from reflection on the app's generated R inner classes, with a lookup by name as the
 * fallback. inflateLayout replaces tagged views' text only when a cache file named after the
 * PayContext token exists, so PayContext must already hold a context and a token.
 */
package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;

public final class ResourceHelper
{
    /**
     * clsName is both the R inner class name and the resource type for the fallback; for example
     * ("layout", "pay_main") reads the field pay_main of <package>.R$layout.
     */
    public static int getResourceId(Context ctx, String clsName, String strResource)
    {
        int iResid = 0;
        try
        {
            // pkgName.R.layout....
            final String rClsName = ctx.getPackageName() + ".R$" + clsName;
            java.lang.Class<?> rCls = java.lang.Class.forName(rClsName);
            java.lang.reflect.Field resField = rCls.getField(strResource);
            // Reads a static int field of the generated R class by reflection. A name the R class
            // lacks is looked up among the packaged resources; an unknown name returns 0.
            iResid = Integer.parseInt(resField.get(resField.getName()).toString());
        }
        catch (Exception e)
        {
            return ctx.getResources().getIdentifier(strResource, clsName, ctx.getPackageName());
        }
        return iResid;
    }
    
    public static View inflateLayout(Activity activity, String layoutName)
    {
        int rLayout = ResourceHelper.getResourceId(activity, "layout", layoutName);
        // The layout is inflated with no parent, so the root's layout_* attributes from XML are
        // not applied against any container.
        View view = activity.getLayoutInflater().inflate(rLayout, null);
        File cacheFile = new File(getCacheFilePath());
        if (cacheFile.exists())
        {
            // This cast requires the layout's root to be a ViewGroup.
            localizeViews((ViewGroup) view);
        }
        return view;
    }
    
    public static String getCacheFilePath()
    {
        // The path is <filesDir>/<token>.txt; a null token becomes "null.txt" through string
        // concatenation.
        String token = PayContext.getInstance().getToken();
        return PayContext.getInstance().getContext().getFilesDir().getAbsolutePath() + "/"
            + token + ".txt";
    }
    
    //优先取配置中的界面字符串，没有则取资源中的字符串
    public static String getString(String name)
    {
        ConfigManager config = ConfigManager.getInstance();
        String value = ConfigManager.getValue(name);
        
        if (TextUtils.isEmpty(value))
        {
        	// This key resolves to "" when the config has no value for it, instead of falling back
        	// to resources.
        	if (name.equals("pay_pc_charge_tips"))
        	{
        		value = "";
        	}
        	else
        	{
	        	Context ctx = PayContext.getInstance().getContext();
	            // When the config has no value, name must exist as a string resource, since
	            // getText is called with whatever id comes back, 0 included.
	            int res = ResourceHelper.getResourceId(ctx, "string", name);
	            value = ctx.getText(res).toString();
        	}	
        }
        
        return value;
    }
    
    private static void localizeViews(ViewGroup group)
    {
        // A view with a tag is localized and not descended into; only untagged ViewGroups are
        // recursed. Each tag must be a String, the resource name to look up.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = group.getChildAt(i);
            if (view.getTag() != null)
            {
                if (view.getClass() == EditText.class)
                {
                    ((EditText) view).setHint(ResourceHelper.getLocalizedText((String) view
                        .getTag()));
                }
                // Classes are compared exactly, so subclasses of Button, TextView or Spinner are
                // skipped; an EditText fails the TextView.class test and gets only its hint set.
                if (view.getClass() == Button.class)
                {
                    ((TextView) view).setText(ResourceHelper.getLocalizedText((String) view
                        .getTag()));
                }
                else if (view.getClass() == TextView.class)
                {
                    ((TextView) view).setText(ResourceHelper.getLocalizedText((String) view.getTag()));
                }
                else if (view.getClass() == Spinner.class)
                {
                    ((Spinner) view).setPrompt(ResourceHelper.getLocalizedText((String) view.getTag()));
                }
                
            }
            else if (view instanceof ViewGroup)
            {
                ResourceHelper.localizeViews((ViewGroup) view);
            }
        }
    }
    
    /**
     * A <name>.png in the files directory overrides the packaged drawable; if the file is absent
     * or createFromPath cannot decode it, drawable stays null and the resource lookup runs.
     */
    public static Drawable getDrawable2(String name)
    {
        Drawable drawable = null;
        Context ctx = PayContext.getInstance().getContext();
        String filePath = PayContext.getInstance().getContext().getFilesDir().getAbsolutePath()
            + "/" + name + ".png";
        if (new File(filePath).exists())
        {
            drawable = Drawable.createFromPath(filePath);
        }
        if (drawable == null)
        {
            Resources res = ctx.getResources();
            drawable = res.getDrawable(ResourceHelper.getResourceId(ctx, "drawable", name));
        }
        return drawable;
    }
    
    /**
     * Uses the same config-then-resource order as getString but without its special case, and
     * serves only tagged views during localization.
     */
    private static CharSequence getLocalizedText(String name)
    {
        String value = null;
        ConfigManager config = ConfigManager.getInstance();
        value = ConfigManager.getValue(name);
        
        if (TextUtils.isEmpty(value))
        {
            Context ctx = PayContext.getInstance().getContext();
            int res = ResourceHelper.getResourceId(ctx, "string", name);
            value = ctx.getText(res).toString();
        }
        return value;
    }
}
