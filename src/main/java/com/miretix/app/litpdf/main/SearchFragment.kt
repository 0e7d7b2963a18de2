/*
 * Filters a list of files by name as the user types, drawing the files from the category held in
 * the source model: recents or favorites from the file manager, or otherwise the flattened groups
 * of the search model. A text watcher on the search field toggles the hint, search icon and clear
 * button and refilters on every change. Clearing the field goes through the same watcher. Clicks
 * on results are passed to the host activity when it implements FileClickListener, and back
 * presses hide progress and navigate up.
 */
package com.miretix.app.litpdf.main

import androidx.navigation.Navigation
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ids.ViewIds
import app.ui.base.LayoutBaseFragment
import app.file.type.FileClickListener
import app.file.type.FileItem
import app.path.model.SearchFileModel
import app.reader.model.FileManager
import app.reader.model.FileSourceModel
import app.reader.type.FileCategory
import com.miretix.app.litpdf.main.adapter.FileListAdapter
import com.miretix.app.litpdf.main.adapter.FileItemData
import com.miretix.reader.pdf.R
import java.util.Locale

class SearchFragment : LayoutBaseFragment(R.layout.fragment_search_main) {

    /**
     * Both models are looked up by string tag; the search model supplies grouped search results
     * and the source model the chosen category.
     */
    private val _searchModel by getViewModel("TAG_SEARCH_FILE_MODEL", SearchFileModel::class.java)
    private val _sourceModel by getViewModel("TAG_FILE_SOURCE_MODEL", FileSourceModel::class.java)

    private val repository = FileManager.getInstance()
    // Typed, so the Java class's Companion field is meant rather than its nested class.
    private val itemFactory: FileItemData.Companion = FileItemData.Companion
    private val _adapter: FileListAdapter by lazyOf {
        FileListAdapter(activity!!, false)
    }

    /**
     * Flattens the groups into one list in group order, so groups [a, b] and [c] give [a, b, c];
     * with no groups posted yet it returns an empty list.
     */
    private fun searchResultFiles():List<FileItem>{
        var groups = _searchModel.groupsLiveData.value
        if(groups != null){
            var files = mutableListOf<FileItem>()
            for (group in groups){
                for (file in group.items){
                    files.add(file)
                }
            }

            return files
        }
        else{
            return emptyList()
        }
    }

    /**
     * Recents and favorites come from the file manager; any other category, including null, uses
     * the search results. Matching is a case-insensitive substring test on the name, so "Rep"
     * matches "annual report.pdf", and empty text keeps every file.
     */
    private fun filterFiles(text: String) {
        val category = _sourceModel.category.value
        val files = when (category) {
            FileCategory.Recents -> repository.recentFiles
            FileCategory.Favorite -> repository.favoriteFiles
            else -> searchResultFiles()
        }.filter {
            if(text.isEmpty()){
                true
            }
            else{
                it.name.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))
            }
        }
        // The listener is set again on each filter and forwards to the host listener, so clicks
        // are dropped while that is null.
        _adapter.setFileClickListener(object : FileClickListener {
            override fun onFileClick(file: FileItem) {
                listener?.onFileClick(file)
            }
        })
        // The whole item list is replaced and redrawn, with no per-item change tracking.
        _adapter.setItems(files.map { itemFactory.ofFile(it, false) })
        _adapter.notifyDataSetChanged()
        // An empty result hides the list and shows the empty layout; any match does the reverse.
        if(files.isEmpty()){
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycleView).visibility = View.GONE
            requireView().findViewById<android.widget.LinearLayout>(ViewIds.emptyLayout).visibility = View.VISIBLE
        }
        else{
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycleView).visibility = View.VISIBLE
            requireView().findViewById<android.widget.LinearLayout>(ViewIds.emptyLayout).visibility = View.GONE
        }
    }

    override fun onInitListener() {
        // The hint follows the category's title; a null category leaves it unchanged.
        _sourceModel.category.observe(this, Observer { category ->
            category?.let {
                requireView().findViewById<android.widget.TextView>(ViewIds.textHint).setText(it.titleRes)
            }
        })

        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                hideProgress()
                Navigation.findNavController(requireView().findViewById<android.widget.LinearLayout>(ViewIds.mainLayout)).navigateUp()
            }

        })
    }

    override fun onInitData() {
        // Setting a listener makes the layout clickable, so taps on its empty space are consumed
        // here.
        requireView().findViewById<LinearLayout>(ViewIds.mainLayout).setOnClickListener(NoOpClickListener)
        requireView().findViewById<EditText>(ViewIds.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text shows the hint and search icon and hides the close button, and any text
            // swaps them; every change, clearing included, refilters.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.textHint).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(ViewIds.imgSearch).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(ViewIds.btnClose).visibility = View.GONE
                }
                else {
                    requireView().findViewById<TextView>(ViewIds.textHint).visibility = View.GONE
                    requireView().findViewById<ImageView>(ViewIds.imgSearch).visibility = View.GONE
                    requireView().findViewById<FrameLayout>(ViewIds.btnClose).visibility = View.VISIBLE
                }

                filterFiles(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        requireView().findViewById<FrameLayout>(ViewIds.btnClose).setOnClickListener{
            // Clearing goes through onTextChanged, which restores the hint and shows the full
            // source list.
            requireView().findViewById<EditText>(ViewIds.searchText).setText("")
        }

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycleView).layoutManager =
            LinearLayoutManager(activity!!)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recycleView).adapter = _adapter

        setupEditText(requireView().findViewById<EditText>(ViewIds.searchText))
        // Setting empty text after the watcher is attached runs a first filter, so the list opens
        // with every file of the current source.
        requireView().findViewById<EditText>(ViewIds.searchText).setText("")
    }

    /**
     * Set in onAttach only when the host context implements FileClickListener; otherwise it stays
     * null.
     */
    private var listener: FileClickListener? = null

    override fun onAttach(context: Context) {
        if (context is FileClickListener) {
            listener = context
        }
        super.onAttach(context)
    }


    private object NoOpClickListener: View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }
}
