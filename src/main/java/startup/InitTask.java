/*
 * Starts the AdManager for the given context, then records on its shared instance whether
 * PermissionUtils reports the permission as granted, skipping that step when no instance exists.
 */
package startup;

import android.content.Context;

import advert.AdManager;

import permission.PermissionUtils;

public final class InitTask implements Runnable {


    public final Context appContext;

    public InitTask(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        AdManager.get(appContext).start();
        AdManager.get(appContext);
        // Reads the static field rather than the return of get; when it is null, the permission
        // flag is left untouched.
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
               if(PermissionUtils.isGranted(appContext)){
                   adManager.setPermissionGranted(true);
               }else{
                   adManager.setPermissionGranted(false);
               }
        }

    }



}
