/*
 * Asks the server to preview what one hero would pass to another through inheritance, and hands
 * the preview to the inheritance data holder. Because the constructor is private,
 * doPreviewInheritanceAction is the only way in. It marks the UI busy, stores the caller's
 * listener in a static field and runs the request synchronously. The success listener splits the
 * returned heroInheritance string on "@" and stores the pieces before notifying that listener. The
 * failure listener posts the parsed error and calls the listener's fail method.
 */
package heroAction;

import UIEditor.heroInherit.HeroInheritData;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;

public class PreviewInheritanceAction extends A6Action
{
    /**
     * Shared by all instances, and replaced on each call to doPreviewInheritanceAction, so a
     * listener only hears about its own request if no later request replaced it first. It may be
     * null, and both listeners check for that.
     */
    private static NewRequestListener mListener;

    private PreviewInheritanceAction(AsObject obj)
    {
        super(obj, null, null);
        this._onSuccess = new IEventListener()
        {
            @Override
            public final void performEvent(DorraNoEvent event)
            {
                ActionEvent ae = (ActionEvent) event;
                AsObject data = (AsObject) ae.getData();
                
                // Without a heroInheritance value, the stored preview is left as it was, but the
                // listener is still told the request succeeded.
                if ((data != null) && (data.getProperty("heroInheritance") != null))
                {
                    String heroInheritanceStr = (String) data.getProperty("heroInheritance");
                    String[] strs = heroInheritanceStr.split("@");
                    HeroInheritData.getInstance().setHeroPreviewData(strs);
                }

                UI.isActionSucess = true;
                UI.isDoingAction = false;
                if (mListener != null)
                {
                    mListener.requestSccess();
                }
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
        
        this._onFail = new IEventListener()
        {
            @Override
            public final void performEvent(DorraNoEvent event)
            {
                ActionEvent ae = (ActionEvent) event;
                
                String str = "RequestAllianceInfoAction  fail reason: " + ae.getMessage();
                
                UI.postMsg(ErrorCodeParse.parse(ae.getMessage(), getClass().getName()));
                
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                if (mListener != null)
                {
                    mListener.requestFail();
                }
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
    }

    public static boolean doPreviewInheritanceAction(String sourceHeroId, String targetHeroId, int consumeLevel, NewRequestListener listener)
    {
        UI.isDoingAction = true;
        
        UI.isActionSucess = false;
        
        mListener = listener;

        AsObject param = new AsObject();
        param.setProperty("sourceHeroId", sourceHeroId);
        param.setProperty("targetHeroId", targetHeroId);
        // consumeLevel is sent under the key "type".
        param.setProperty("type", Integer.valueOf(consumeLevel));
        
        new PreviewInheritanceAction(param).executeOnThreadSync("请稍后...");

        return false;
    }
}
