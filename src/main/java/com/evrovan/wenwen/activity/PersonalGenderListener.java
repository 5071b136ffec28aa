/*
 * Maps a chosen gender index to a server value: 0 sends "male" and 1 sends "female" through
 * updateField, and any other index is ignored.
 */
package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.IndexCallback;

class PersonalGenderListener implements IndexCallback {

    final PersonalSettingActivity activity;
    
    PersonalGenderListener(PersonalSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(int id) {
        switch (id) {
        case 0:
            activity.updateField("gender", "male");
            break;
        case 1:
            activity.updateField("gender", "female");
            break;
        }
    }

    
}
