/*
 * Bottom-anchored, full-width dialog holding a PickerView of fixed riddle categories. Its confirm
 * text view passes the chosen category to a SelectionCallback. Items exist only after onCreate,
 * since initPicker runs there and fills the list the confirm listener reads.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;
import java.util.List;

public class RiddlePickerDialog extends Dialog {

    /**
     * Filled in initPicker. The picker's selected index maps straight into this list, so the two
     * must stay in the same order.
     */
    List<String> items;

    PickerView picker;

    TextView confirmView;

    private Context context;

    SelectionCallback callback;

    public RiddlePickerDialog(Context context, SelectionCallback callback) {
        super(context, R.style.ContentOverlay);
        this.context = context;
        this.callback = callback;
    }

    private void initPicker() {
        picker = (PickerView) findViewById(R.id.minute_pv);
        confirmView = (TextView) findViewById(R.id.pickerview_tv);
        items = new ArrayList<String>();
        // Splitting on single spaces yields 20 categories in display order.
        String[] temp = "字谜 成语 数学 动物 植物 人名 地名 物品 药品 影视 随机出谜语 音乐 书报 俗语 词语 称谓 诗词 体育 名词 食品".split(" ");
        for (int i = 0; i < temp.length; i++) {
            items.add(temp[i]);
        }
        picker.setData(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialog_enterstyle_3);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.riddle_popup);
        // Called after setContentView, because it looks up the picker and confirm views.
        initPicker();
        setTitle(null);
        setCanceledOnTouchOutside(false);
        // Height comes from a dimension resource in pixels and is truncated to int below.
        float h = context.getResources().getDimension(R.dimen.riddle_popup_height);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) h;
        getWindow().setAttributes(lp);
        setTitle(null);
        // The confirm listener reads items, picker and callback from this dialog when clicked.
        findViewById(R.id.pickerview_tv).setOnClickListener(new RiddlePickerClickListener(this));
    }
}
