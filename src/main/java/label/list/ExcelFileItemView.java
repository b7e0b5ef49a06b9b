/*
 * Shows one list row for a file in the app's data directory, with its name, a print icon and a
 * delete icon. The row background marks whether the file is the one currently chosen in
 * ExcelManager, and icon taps are forwarded to the supplied listener. Recycled row views are
 * reused through a holder stored as a view tag.
 */
package label.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.label.AppPaths;

import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.StringUtils;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;

import java.io.File;
import java.util.Date;

public class ExcelFileItemView extends ItemBase {

    private String fileName;
    private ExcelFileActionListener listener;

    public interface ExcelFileActionListener {
        void onDeleteClick();

        void onPrintClick();
    }

    /**
     * Caches the row's child views so that binding a recycled view skips the findViewById lookups.
     */
    public class ExcelFileViewHolder {
        RelativeLayout rootLayout;

        TextView nameText;
        ImageView printIcon;
        ImageView deleteIcon;
    }

    /**
     * The listener is invoked without a null check when either icon is tapped, so it must be
     * non-null.
     */
    public ExcelFileItemView(String fileName, ExcelFileActionListener listener) {
        super(null, null);
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        ExcelFileViewHolder holder = null;

        if (convertView == null) {
            holder = new ExcelFileViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_excel, parent, false);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.listitem_name);
            holder.printIcon = (ImageView) convertView.findViewById(R.id.print);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
            // The holder is stored under a keyed tag, and the else branch reads it back with the
            // same key.
            convertView.setTag(R.integer.viewHolderKey, holder);
        } else {
            holder = (ExcelFileViewHolder) convertView.getTag(R.integer.viewHolderKey);
        }

        // fileName is appended to the data directory path after ensuring exactly one trailing
        // separator.
        File excelFile = new File(DzFileUtils.addTrailingSeparator(AppPaths.dataDir) + fileName);
        // The background is only updated when the file exists on disk.
        if (excelFile.exists()) {
            Date mLastModifiedTime = new Date(excelFile.lastModified());

            // The selection key is the file name followed by its formatted modification date, so a
            // file with the same name but a different modification time no longer counts as
            // selected.
            if (StringUtils.equalsLoose(ExcelManager.mChooseExcel, fileName + DzTime.formatDate(mLastModifiedTime))) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_excel_select);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_excel_unselect);
            }
        }

        ViewUtils.setTextIfChanged(holder.nameText, fileName);
        // An empty or null name hides the text view instead of showing a blank line.
        holder.nameText.setVisibility(TextUtils.isEmpty(fileName) ? View.GONE : View.VISIBLE);
        // Click listeners are reassigned on every bind so that a recycled view calls this item's
        // listener rather than a previous item's.
        holder.printIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPrintClick();
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick();
            }
        });
        return convertView;
    }
}
