// Stand-in for XhsEmoticonsKeyboard's PageSetAdapter: the pages of the one emoticon set, each
// page a grid of cells (EmoticonEntity shows its content, other objects their toString()) plus the
// delete key ("删除") if the set asks for one. A tap calls the EmoticonClickListener.
package sj.keyboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetAdapter extends PagerAdapter {
    private EmoticonPageSetEntity<?> pageSet;
    private final EmoticonClickListener listener;

    public PageSetAdapter(EmoticonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library's adapter, which keeps a list of page sets and appends each one added,
     * this stub holds only one set, so a second add replaces the first and getCount counts that
     * set's pages alone.
     */
    public void add(EmoticonPageSetEntity<?> pageSet) {
        this.pageSet = pageSet;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageSet == null ? 0 : pageSet.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<Object> cells = new ArrayList<Object>(pageSet.getPage(position));
        final int delIndex = pageSet.isShowDelBtn() ? cells.size() : -1;
        if (delIndex >= 0) {
            cells.add("删除");
        }
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(pageSet.getColumns());
        grid.setAdapter(new ArrayAdapter<Object>(container.getContext(), 0, cells) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                Object item = cells.get(i);
                cell.setText(item instanceof EmoticonEntity ? ((EmoticonEntity) item).getContent() : String.valueOf(item));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == delIndex ? 14 : 22);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (40 * parent.getResources().getDisplayMetrics().density));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (listener != null) {
                    listener.onEmoticonClick(i == delIndex ? null : cells.get(i), 1, i == delIndex);
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
