/*
 * Lets the user type a query or pick a saved one, and turns it into a URL by putting the encoded
 * text into the application's search template. It then either returns that URL to the screen that
 * launched it or opens WebResultActivity with it. Past queries are stored through LitePal as
 * SearchHistroy records. getDataList reloads them into histroyList and rebuilds the two-column
 * grid and its adapter whenever the stored set changes. The isBack extra, read in setData, decides
 * which of the two exits every search path takes.
 */
package com.talrator.channel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.talrator.channel.R;
import com.talrator.channel.adapter.SearchHistroyAdapter;
import com.talrator.channel.model.SearchHistroy;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class SearchActivity extends BaseActivity {

    private RecyclerView rvList;
    private EditText edtSearch;
    /**
     * Rebuilt from the database on each getDataList call and handed to a new adapter; the click
     * handlers index into it by adapter position, so its order must match the grid.
     */
    private List<SearchHistroy> histroyList;
    private SearchHistroyAdapter searchHistroyAdapter;
    /**
     * True when the caller wants the URL back as a result instead of a new results screen; stays
     * false when the extra is absent.
     */
    private boolean isBack;

    @Override
    protected void setView() {
        setBack();

        rvList=fvbi(R.id.rv_list);
        edtSearch=fvbi(R.id.edt_sarch);
    }

    @Override
    protected void setData() {

        // getDataList uses rvList, so setView must already have run.
        getDataList();
        Intent intent=getIntent();
        if(intent!=null&&intent.getExtras()!=null){
            isBack=intent.getBooleanExtra("isBack",false);
        }
    }

    @Override
    protected void setClick() {


        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    String str=edtSearch.getText().toString();
                    // Empty text is not saved to history, but it still falls through and builds a
                    // URL with empty search text.
                    if(!str.isEmpty()){
                        boolean hasResult=false;
                        // The scan stops a query from being saved twice; the comparison is exact
                        // and case-sensitive.
                        for(SearchHistroy item:histroyList){
                            if(str.equals(item.getContent())){
                                hasResult=true;
                                break;
                            }
                        }
                        if(!hasResult){
                            SearchHistroy searchHistroy=new SearchHistroy();
                            searchHistroy.setContent(str);
                            searchHistroy.save();
                            // Reloads so the new record appears and the ten-entry cap is applied.
                            getDataList();
                        }
                    }
                    Bundle bundle=new Bundle();
                    // The literal placeholder in the configured template is replaced by the
                    // URL-encoded query text.
                    bundle.putString("url",CApplication.getInstance().browserSearchUrl.replace("{搜索词}",Uri.encode(str)));
                    // Both branches finish this screen, so the search page does not stay on the
                    // back stack after a search.
                    if(isBack){
                        Intent intent=new Intent();
                        intent.putExtras(bundle);
                        // The caller reads the "url" extra.
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        toClass(WebResultActivity.class,bundle);
                        finish();
                    }

                    return true;
                }

                return false;
            }
        });


        // Same steps as the keyboard search action: save new text, build the URL, then return it
        // or open the results screen.
        fvbi(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str=edtSearch.getText().toString();
                if(!str.isEmpty()){
                    boolean hasResult=false;
                    for(SearchHistroy item:histroyList){
                        if(str.equals(item.getContent())){
                            hasResult=true;
                            break;
                        }
                    }
                    if(!hasResult){
                        SearchHistroy searchHistroy=new SearchHistroy();
                        searchHistroy.setContent(str);
                        searchHistroy.save();
                        getDataList();
                    }
                }
                Bundle bundle=new Bundle();
                // Uri.encode percent-escapes the text, so a query of a b is inserted as a%20b in
                // place of the placeholder.
                bundle.putString("url",CApplication.getInstance().browserSearchUrl.replace("{搜索词}",Uri.encode(str)));
                if(isBack){
                    Intent intent=new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    toClass(WebResultActivity.class,bundle);
                    finish();
                }

            }
        });

        // Flips the shared isShowDelete flag, copies it into the check flag of every loaded
        // record, then redraws the whole grid.
        fvbi(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowDelete=!isShowDelete;
                for(SearchHistroy item:histroyList){
                    item.setCheck(isShowDelete);
                }
                searchHistroyAdapter.notifyDataSetChanged();
            }
        });

    }



    /**
     * Loads all saved queries and reverses the order LitePal returned them in. If more than ten
     * exist, it trims the record at the end of the reversed list: with eleven stored, that record
     * is deleted from the database and the list, leaving ten. Each call then creates a new
     * adapter, layout manager and listeners, so they are replaced after every save.
     */
    private void getDataList(){

        histroyList=LitePal.findAll(SearchHistroy.class);
        Collections.reverse(histroyList);
        if(histroyList.size()>10){
            histroyList.get(histroyList.size()-1).delete();
            histroyList.remove(histroyList.size()-1);
        }
        searchHistroyAdapter=new SearchHistroyAdapter(histroyList);
        rvList.setLayoutManager(new GridLayoutManager(mContext,2));
        rvList.setAdapter(searchHistroyAdapter);

        searchHistroyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle=new Bundle();
                // Reuses the stored text of the tapped record, encoded the same way as typed
                // queries.
                bundle.putString("url",CApplication.getInstance().browserSearchUrl.replace("{搜索词}",Uri.encode(histroyList.get(position).getContent())));
                if(isBack){
                    Intent intent=new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    toClass(WebResultActivity.class,bundle);
                    finish();
                }
            }
        });

        // Registers the per-item delete icon so its taps reach the child click listener rather
        // than the item click listener.
        searchHistroyAdapter.addChildClickViewIds(R.id.img_delete);
        searchHistroyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Deletion waits for the confirmation dialog, and cancel does nothing; the
                // position captured at the tap is the one deleted on confirm.
                new PublicTextDialog(mContext, "提示", "确定要删除历史么？删除后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Deleted from the database first, then removed from the list, so the
                        // position still points at the same record for both steps.
                        histroyList.get(position).delete();
                        histroyList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();

            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    /**
     * Used by the header delete toggle; starts false, so the first tap sets every check flag to
     * true.
     */
    private boolean isShowDelete=false;


}
