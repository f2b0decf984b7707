/*
 * Builds a themed dialog from the dialog_listshow layout that shows either a text message or a
 * single-choice list, under a title and with up to two buttons. Callers chain the setters on the
 * nested Builder and then call create, or createCancelable to also fix whether back and outside
 * taps close the dialog. Both build methods run the same steps: inflate the layout, fill the
 * title, wire the buttons and choose which button group to hide. They then show the message or
 * build the list rows, and finally install the layout as the dialog's content.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plain Dialog subclass; Builder sets up all content, and theme is the style resource,
 * R.style.Dialog in both build paths.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects settings and builds a new CustomDialog on each build call; nothing is shown until
     * the caller shows the result.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Row to mark with the selection icon; the default of -1 matches no row, so no row is
         * marked unless the caller sets it.
         */
        private int selectedIndex = -1;
        private CharSequence[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        /**
         * The build methods set this to true when positive text exists; it picks both the cancel
         * button and the button group to hide.
         */
        private boolean singleButton = false;


        private String positiveText;
        private String negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * The listener receives the list's own click arguments, and the dialog is dismissed right
         * after the listener returns.
         */
        public Builder setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Without positive text the OK button is never filled or wired. With text but a null
         * listener it shows but does nothing on tap. A listener that is set must dismiss the
         * dialog itself, because the build methods never do so for buttons.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCustomView(View v) {


            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every build makes a fresh dialog with the Dialog style, and the listeners below
            // capture this instance, so each callback receives the dialog it came from.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_listshow, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tvDialogTitle)).setText(title);

            // Positive text decides the layout. When it is set, the negative text goes on
            // btnCancel02 and the onlyonebutton group is hidden. When it is absent, btnCancel01 is
            // used and twobutton is hidden.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btnDialogOK01)).setText(positiveText);
                if (positiveListener != null) {
                    (layout.findViewById(R.id.btnDialogOK01)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
                singleButton = true;
            }
            // Without negative text neither cancel button gets text or a listener, but the group
            // chosen below still stays visible.
            if (negativeText != null) {

                Button btnCancel;
                if (singleButton)
                    btnCancel = ((Button) layout.findViewById(R.id.btnCancel02));
                else
                    btnCancel = ((Button) layout.findViewById(R.id.btnCancel01));
                btnCancel.setText(negativeText);
                if (negativeListener != null) {
                    btnCancel.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }
            // Example: with "OK" and "Cancel" set, OK and btnCancel02 are filled and onlyonebutton
            // is hidden; with only "Cancel", btnCancel01 is filled and twobutton is hidden.
            if (singleButton) {
                layout.findViewById(R.id.onlyonebutton).setVisibility(View.GONE);
            } else layout.findViewById(R.id.twobutton).setVisibility(View.GONE);
            // A message takes precedence: if both a message and items are set, the list is hidden
            // and the items are ignored. If neither is set, both views stay as inflated.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tvDialogMessage)).setText(message);
                layout.findViewById(R.id.ListView01).setVisibility(View.GONE);
            } else if (items != null) {
                int count = items.length;
                layout.findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
                ListView listView = (ListView) layout.findViewById(R.id.ListView01);

                ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
                // Each row is a map keyed ItemImage and ItemTitle. Example: three items with
                // selectedIndex 1 give rows with no icon, icon_select_2, and no icon; an index
                // outside 0..2 marks none.
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if (selectedIndex == i) {
                        map.put("ItemImage", R.drawable.icon_select_2);
                    } else {
                        map.put("ItemImage", null);
                    }
                    map.put("ItemTitle", items[i]);
                    listItem.add(map);
                }

                // SimpleAdapter pairs the keys with the view ids by position, so ItemImage fills
                // imagelast and ItemTitle fills ItemTitle in each list_items row.
                SimpleAdapter mSimpleAdapter = new SimpleAdapter(context, listItem, R.layout.list_items, new String[]{"ItemImage", "ItemTitle"}, new int[]{R.id.imagelast, R.id.ItemTitle});

                listView.setAdapter(mSimpleAdapter);

                if (itemClickListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
                            // Dismissing after the callback makes any item tap close the dialog;
                            // without a listener, item taps leave the dialog open.
                            dialog.dismiss();
                        }

                    });
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Repeats create step for step, then applies cancelable to both the back key and outside
         * touches. With false, the dialog stays open until code dismisses it, such as an item tap
         * or a button listener.
         */
        public CustomDialog createCancelable(boolean cancelable) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_listshow, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tvDialogTitle)).setText(title);

            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.btnDialogOK01)).setText(positiveText);
                if (positiveListener != null) {
                    (layout.findViewById(R.id.btnDialogOK01)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
                singleButton = true;
            }
            if (negativeText != null) {
                Button btnCancel;
                if (singleButton)
                    btnCancel = ((Button) layout.findViewById(R.id.btnCancel02));
                else
                    btnCancel = ((Button) layout.findViewById(R.id.btnCancel01));
                btnCancel.setText(negativeText);
                if (negativeListener != null) {
                    btnCancel.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }
            if (singleButton) {
                layout.findViewById(R.id.onlyonebutton).setVisibility(View.GONE);
            } else layout.findViewById(R.id.twobutton).setVisibility(View.GONE);
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tvDialogMessage)).setText(message);
                layout.findViewById(R.id.ListView01).setVisibility(View.GONE);
            } else if (items != null) {
                int count = items.length;
                layout.findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
                ListView listView = (ListView) layout.findViewById(R.id.ListView01);

                ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
                // Rows are rebuilt from the builder's current items and selectedIndex each time a
                // dialog is built.
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if (selectedIndex == i) {
                        map.put("ItemImage", R.drawable.icon_select_2);
                    } else {
                        map.put("ItemImage", null);
                    }
                    map.put("ItemTitle", items[i]);
                    listItem.add(map);
                }

                SimpleAdapter mSimpleAdapter = new SimpleAdapter(context, listItem, R.layout.list_items, new String[]{"ItemImage", "ItemTitle"}, new int[]{R.id.imagelast, R.id.ItemTitle});

                listView.setAdapter(mSimpleAdapter);

                if (itemClickListener != null) {
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
                            dialog.dismiss();
                        }

                    });
                }
            }
            dialog.setContentView(layout);
            // Both flags take the same value; on the plain create path, the Dialog defaults apply
            // instead.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }

}
