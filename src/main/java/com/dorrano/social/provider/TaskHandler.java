/*
 * Serves as the base provider for social network operations. It keeps a small task queue, hands
 * out one lazily built shared instance, and picks a provider subclass from the configured network
 * type. Nearly every operation here has an empty body or returns null or false, so a subclass must
 * override whatever it supports; getHandler builds that subclass from scf.snsType. The task
 * counter is static and shared by all instances, while each instance owns its own queue list,
 * created on the first enqueue.
 */
package com.dorrano.social.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrano.social.SocialConfig;
import com.dorrano.social.SocialContainer;
import com.dorrano.social.event.DorraNoEvent;
import com.dorrano.social.services.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskHandler implements XTaskFace{

    /**
     * Created lazily by enqueueTask, so it stays null until the first task is accepted.
     */
    ArrayList<Task> taskQueue;
    /**
     * Static, so it counts tasks across every TaskHandler instance, not just this queue;
     * enqueueTask raises it and a successful dequeueTask lowers it.
     */
    public static int countOfTasks = 0;
    /**
     * enqueueTask admits a task while the count is at most this value, so with 8 it admits nine
     * tasks (counts 0 through 8) before refusing.
     */
    public static int MAX_TASKS = 8;
    public SocialConfig scf;
    SocialContainer.XDialogListener mAuthDialogListener;

    public TaskHandler(SocialConfig scf) {
        this.scf = scf;
        this.evt = new DorraNoEvent(DorraNoEvent.GLUE_TO_SDK, null);
    }

    static TaskHandler _intance = null;

    /**
     * Lazily creates one shared instance; the configuration from the first call is kept and later
     * arguments are ignored.
     */
    public static TaskHandler instance(SocialConfig scf) {
        if(_intance == null) {
            _intance = new TaskHandler(scf);
        }
        return _intance;
    }

    public void isFan(SocialContainer.XRequestListener listener){}

    public void makeFriendsTith(String uid, SocialContainer.XRequestListener listener){}

    /**
     * Appends the task and raises the shared count. Once the count exceeds MAX_TASKS, the task is
     * dropped with only a message on standard output, so the caller gets no signal that it was
     * refused.
     */
    public synchronized void enqueueTask(Task t) {
        try{
            if(countOfTasks <= MAX_TASKS) {
                if(taskQueue == null) {
                    taskQueue = new ArrayList<Task>();
                }
                taskQueue.add(t);
                countOfTasks ++ ;
            } else {
                System.out.print("please execute the previous task, then add new task");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes and returns the task at the given position, lowering the shared count. When the
     * queue was never created, is empty, or the index is at or past its end, it prints a message
     * and returns null; for example, index 2 on a two-task queue returns null.
     */
    public synchronized Task dequeueTask(int index) {
        if(taskQueue != null && taskQueue.size() > 0 && index < taskQueue.size()) {
            countOfTasks --;
            Task t = taskQueue.get(index);
            taskQueue.remove(index);
            return t;
        } else {
            System.err.print("no task to executed!");
        }
        return null;
    }

    public void commit(Context context) {}

    public void doExecuteSingleCustomTask(Task t) {}

    public void doExecuteSingleNativeTask(Task t, Context context) {}

    @Override
    public void authorize(Activity actiity, String[] appId, SocialContainer.XDialogListener seller) {}

    public void authorize(Activity activity, String[] mPermissions,final SocialContainer.XDialogListener listener, int activityCode) {}

    @Override
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {

    }

    /**
     * By default this reports not connected; subclasses override it with their own login state.
     */
    @Override
    public Boolean isConnected(Activity activity) { return false; }

    public void oauthConnect(Activity activity) {
    }

    @Override
    public void login(Activity activity, SocialContainer.XDialogListener listener) {
    }

    public void login(Activity parent, Activity activity) {
    }

    public void login(Activity activity, SocialContainer.XDialogListener listener, int activityCode) {
    }

    @Override
    public void logout(Activity activity, SocialContainer.XRequestListener reqListener) {
    }

    public void logout(Activity activity,final String[] appId,final SocialContainer.XDialogListener listener, int  activityCode) {
    }

    public void setResult(Activity activity, Bundle values){}

    public void setResult(Activity activity, Bundle values, Intent data){}

    @Override
    public void getUserInfo(SocialContainer.XRequestListener listener, List<String> uids) {
    }

    @Override
    public void getUserInfo(SocialContainer.XRequestListener listener, String uid) {
    }

    /**
     * The default synchronous getters return null, so they only produce data in a subclass that
     * overrides them.
     */
    public UserInfo getUserInfo(String uid) {
        return null;
    }

    @Override
    public void getFriendsList(SocialContainer.XRequestListener listener) {
    }

    public String getFriendsList() {
        return null;
    }

    public void getFrindsTimeLine(SocialContainer.XRequestListener reqListener) {
    }

    public void getTimeLine(SocialContainer.XRequestListener reqListener) {
    }

    public String updateStatus(String content) {
        return null;
    }

    @Override
    public void getAppUsers(SocialContainer.XRequestListener listener) {
    }

    @Override
    public void getCurrentUserInfo(SocialContainer.XRequestListener listener) {
    }

    public String getCurrentUserId() {
        return null;
    }

    public void getCurrentUserInfo() {
    }

    /**
     * Set in the constructor to a GLUE_TO_SDK event with no payload.
     */
    DorraNoEvent evt;

    public void getDirectMessage(SocialContainer.XRequestListener listener){}

    public void sendDirectMessage(String msg, SocialContainer.XRequestListener listener, String oid){}

    public void postMessageToMyWall(Bundle message, Activity context, SocialContainer.XRequestListener listener){}

    @Override
    public void postMessage(String id,
            Activity context,
            Bundle message,
            SocialContainer.XRequestListener listener) {

    }

    public void postMessageToFriendWall(String uid,
            Activity context,
            Bundle message,
            SocialContainer.XRequestListener listener) {
    }

    public void postFeed(Context context, SocialContainer.XDialogListener listener) {}

    @Override
    public void postFeed(String uid, Activity activity, Bundle message, SocialContainer.XRequestListener listener) {
    }

    public void updateStatus(String token, SocialContainer.XRequestListener listener) {
    }

    public void postPhoto(Activity activity, String picPath, String msg,
            SocialContainer.XRequestListener listener) {

    }


    public void postPhoto(int aid, byte[] picPath, String picName, String content,
            String fileType, SocialContainer.XRequestListener reqListener) {
    }

    /**
     * Builds a fresh provider for scf.snsType on each call: 2 Facebook, 3 Renren, 4 Twitter, 5
     * Sina, 6 Tecent. Any other type leaves handler null, so callers must check the result.
     */
    public TaskHandler getHandler() {
        TaskHandler handler = null;
        switch (scf.snsType) {
            case 2:
                handler = new FacebookHandler(scf);
                break;

            case 5:
                handler = new SinaHandler(scf);
                break;
            case 6:
                handler = new TecentHandler(scf);
                break;
            case 4:
                handler = new TwitterHandler(scf);
                break;
            case 3:
                handler = new RenrenHandler(scf);
                break;
            default:
                break;
        }
        return handler;
    }

}
