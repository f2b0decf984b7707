/*
 * Container for the personal section: it inflates fragment_personal and, when its view is
 * initialised, loads a PersonalFragment into the fl_container frame as its root child.
 */
package cn.com.jalnenor.dashcam.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.PersonalFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class PersonalRootFragment extends BaseCompatFragment {

    public static PersonalRootFragment newInstance() {

        Bundle args = new Bundle();

        PersonalRootFragment fragment = new PersonalRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }


    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {

        // Only attach the child fragment once
        if(findChildFragment(PersonalFragment.class)==null){

           // On a recreated fragment the child manager already holds the restored
           // PersonalFragment, so loading it again would stack a duplicate over it.
           loadRootFragment(R.id.fl_container,PersonalFragment.newInstance());

        }

    }


}
