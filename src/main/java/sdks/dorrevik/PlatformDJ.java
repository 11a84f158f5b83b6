/*
 * Shows the platform login dialog and turns the returned mid into a game-server login. Each Login
 * call creates a new Dorrevik client and a listener for its dialog. Cancel returns to the touch
 * cover. Completion clears the user profile, stores the mid in DanglePayAction.lehao and runs the
 * account login service with the caller's listeners. Dialog and platform errors only show a long
 * toast.
 */
package sdks.dorrevik;

import DorreVikAction.DanglePayAction;

import android.os.Bundle;
import android.widget.Toast;

import com.dorrevik.error.DialogError;
import com.dorrevik.error.DorrevikError;
import com.dorrevik.net.DialogListener;
import com.dorrevik.net.Dorrevik;
import com.dorrano.event.IEventListener;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

import ui.loginnew.component.UI_Cover;

public final class PlatformDJ
{
  private static PlatformDJ instance = null;

  private PlatformDJ()
  {
  }

  public static PlatformDJ getInstance()
  {
    if (instance == null)
      instance = new PlatformDJ();
    return instance;
  }

  public final void Login(final IEventListener onLoginSuccess, final IEventListener onLoginFailed)
  {
    final Dorrevik Djen = new Dorrevik("YOUR_DORREVIK_APP_ID", "YOUR_DORREVIK_APP_KEY");
    final DialogListener mDialogListener = new DialogListener()
    {
      public void onCannel()
      {
        UI_Cover.getInstance().backToTouchCover();
      }

      public void onComplete(Bundle paramBundle)
      {
        // Creates the profile manager when none exists yet, so the next line cannot fail on null.
        if (UserProfileManager.getInstance()==null){
          UserProfileManager.instance = new UserProfileManager();
        }
        UserProfileManager.getInstance().x_userProfile = null;
        // The same mid goes both to DanglePayAction.lehao and to the login request.
        DanglePayAction.lehao = paramBundle.getString("mid");
        new DorreVik_AccountLoginService(paramBundle.getString("mid"), onLoginSuccess, onLoginFailed).getExecutor()
          .execute();
      }

      public void onDorrevikError(DorrevikError paramDorrevikError)
      {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(GameActivity.instance, new StringBuilder(
          "onDorrevikError:").append(paramDorrevikError.getMessage())
          .toString(), 1).show();
      }

      public void onError(DialogError paramDialogError)
      {
        Toast.makeText(GameActivity.instance, new StringBuilder(
          "onError:").append(paramDialogError.getMessage()).toString(), 
          1).show();
      }
    };
    // Nothing happens until the dialog calls back, and only onComplete goes on to the server
    // login.
    Djen.dialog(GameActivity.instance, "/open/login.html", "ServerName", mDialogListener);
  }
}
