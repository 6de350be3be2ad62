/*
 * Deletes finished-level files off the main thread. Afterwards it dismisses and nulls the settings
 * dialog's shared loading overlay, if the dialog has not already cleared it.
 */
package app.dialogs;

import android.os.AsyncTask;

import app.levels.LevelManager;

class ResetDataTask extends AsyncTask<Void, Void, Void> {

    final SettingsDialog2 dialog;

    ResetDataTask(SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        LevelManager.getInstance().deleteFinishedFiles();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
            dialog.loadingDialog = null;
        }
    }
}
