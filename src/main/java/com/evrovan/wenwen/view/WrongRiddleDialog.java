/*
 * Full-screen, bottom-anchored dialog listing the given riddles through a RiddleAdapter. It has a
 * close button and a non-selectable footer. Touching outside does not close it; only the close
 * button or code does.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.RiddleAdapter;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

public class WrongRiddleDialog extends Dialog {

    private ArrayList<Riddle> riddles;

    private ListView listView;

    public WrongRiddleDialog(Context context, ArrayList<Riddle> riddles) {
        super(context, R.style.ContentOverlay);
        this.riddles = riddles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialog_enterstyle_3);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_wrong_riddle);
        initList();
        setTitle(null);
        setCanceledOnTouchOutside(false);
    }

    private void initList() {
        findViewById(R.id.close).setOnClickListener(new WrongRiddleCloseListener(this));
        listView = (ListView) findViewById(R.id.wl);
        View v = View.inflate(this.getContext(), R.layout.emptyr_footer, null);
        // The footer is added before setAdapter, as ListView requires on older platform versions.
        // Passing false keeps the footer from being selectable.
        listView.addFooterView(v, null, false);
        RiddleAdapter adapter = new RiddleAdapter(getContext(), riddles);
        listView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // Size is applied after super.show, once the window exists. It is set to the full display
        // size with no dimming behind it.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        lp.dimAmount = 0.0f;

        getWindow().setAttributes(lp);
    }
}
