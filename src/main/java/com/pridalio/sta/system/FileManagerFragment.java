/*
 * Shows one directory at a time as a RecyclerView list, with a path bar, swipe-to-refresh, a
 * floating action button and a selection mode. loadDirectory rebuilds pathItems from currentDir as
 * an optional "..." row, then the sorted folders, then the sorted files, and showList refreshes
 * the adapter and sets the scroll position. Unreadable directories are listed through a
 * DirectoryLister only when Security.storedFlag is set. Secondary storage is reached through a
 * saved tree Uri kept in FileManagerActivity.pendingSource, which parseTree walks. onCreateView
 * binds the views, and must run before loadDirectory, which uses list, pathView and pathScroll.
 */
package com.pridalio.sta.system;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.Alphabet;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.DirectoryLister;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.LsEntry;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FileManagerFragment extends Fragment {

    /**
     * Directory being shown; it stays null until the first loadDirectory sets it to paths.slash.
     */
    public File currentDir;

    /**
     * Rows the adapter shows, in order: the "..." row if present, the sorted folders, then the
     * sorted files. Each loadDirectory clears and refills it.
     */
    public List<File> pathItems = new ArrayList<>();

    public View.OnClickListener clickListener;

    private AppCompatTextView pathView, emptyView;

    public RecyclerView list;

    public SwipeRefreshLayout refreshLayout;

    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    private HorizontalScrollView pathScroll;

    /**
     * updateTitle shows the selected count only while selectionMode is true and selectionDone is
     * false.
     */
    public boolean selectionMode, selectionDone;

    CheckBox stickyBit;

    EditText numericalInput;

    ArrayList<File> selectedFiles;

    public Toolbar toolbar;

    /**
     * True from the start of loadDirectory until showList finishes.
     */
    boolean loading;

    ThemeHelper theme;

    FileUtils storage;

    Symbols paths;

    Alphabet alphabet;

    CheckBox
            setUid,
            setGid,
            ownerRead,
            ownerWrite,
            ownerExecute,
            groupRead,
            groupWrite,
            groupExecute,
            otherRead,
            otherWrite,
            otherExecute;

    /**
     * Replaced with new lists on each load, so the membership tests below only see the current
     * directory.
     */
    List<File> files, folders;

    DirectoryLister scanner;

    RootShell shell;

    DialogHelper utilHelper;

    /**
     * Creates every helper eagerly, so the fields are usable before any view exists. clickListener
     * is built last and receives this instance.
     */
    public FileManagerFragment() {
        shell = new RootShell();
        scanner = new DirectoryLister();
        utilHelper = new DialogHelper();
        paths = new Symbols();
        alphabet = new Alphabet();
        theme = new ThemeHelper();
        loading = false;
        storage = new FileUtils();
        selectedFiles = new ArrayList<File>();
        selectionDone = selectionMode = false;
        clickListener = new NewItemClickListener(this);
    }

    /**
     * The prefix test also matches every directory below the secondary storage path, not just that
     * path itself. Without secondary storage nothing is inside it.
     */
    final boolean isAtRoot() {
        // hasSecondaryStorage is tested first, so findSecondaryStorage is only called when that
        // storage exists. currentDir must already be non-null.
        return storage.hasSecondaryStorage() && currentDir.toString().startsWith(storage.findSecondaryStorage());
    }

    /**
     * Notifies the adapter of the activity's copy/move navigation list, found by id, not
     * this.list. requireNonNull throws NullPointerException if that list has no adapter.
     */
    final void refreshAdapter() {
        RecyclerView.Adapter adapter = Objects.requireNonNull(((RecyclerView) getActivity().findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list)).getAdapter());

        adapter.notifyDataSetChanged();
    }

    final void updateTitle() {
        if (selectionDone || !selectionMode) return;

        toolbar.setTitle(getString(R.string.numSelected, selectedFiles.size()));
    }

    /**
     * List.contains uses File.equals, which compares paths, so a new File built from the same path
     * string matches.
     */
    final boolean isFileEntry(File file) {
        return files.contains(file);
    }

    final boolean isFolderEntry(File file) {
        return folders.contains(file);
    }

    /**
     * index is where currentDir sat in the previous listing. With needUpdate and isInit, it is
     * stored in the list's tag. With needUpdate alone, the list scrolls to the stored tag, or to 0
     * if there is none. isForce then scrolls to 0 regardless. Example: loadDirectory(true, true,
     * false) with index 3 stores tag 3, and a later loadDirectory(true, false, false) scrolls back
     * to row 3.
     */
    private void showList(boolean needUpdate, boolean isInit, boolean isForce, int index) {
        // The non-short-circuit & evaluates both tests. The method returns when the list is not
        // built yet or the fragment has no context.
        if (!(list != null & getContext() != null)) return;

        Objects.requireNonNull(list.getAdapter()).notifyDataSetChanged();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.filemanager_show);

        animation.setAnimationListener(new AnimationVisibleListener(this));

        list.startAnimation(animation);

        // A single row means the list is empty; in any directory but paths.slash that row is
        // "...".
        if (pathItems.size() == 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);

            if (needUpdate) {
                if (isInit) {
                    list.setTag(index);
                } else {
                    if (list.getTag() != null) {
                        list.scrollToPosition((Integer) list.getTag());
                    } else {
                        list.scrollToPosition(0);
                    }
                }
            }

            if (isForce) {
                list.scrollToPosition(0);
            }
        }

        // Ends the loading span opened in loadDirectory.
        loading = false;
    }

    /**
     * FileManagerActivity.bottomBarHelper is static and must be set before this is called. Bottom
     * bar button 1 deletes and button 2 runs selection actions.
     */
    public void bindButtons() {
        FileManagerActivity.bottomBarHelper.getButton(1).setOnClickListener(new DeleteClickListener(this));

        View.OnClickListener listener = new SelectionActionListener(this);

        FileManagerActivity.bottomBarHelper.getButton(2).setOnClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // These options only matter when loadDirectory lists through the scanner.
        scanner.setCountEntries(true);

        scanner.setShowAll(true);

        scanner.setSingleColumn(true);

        scanner.setShowIndicator(true);

        View view = getLayoutInflater().inflate(R.layout.filemanager_fragment, parent, false);

        // Keeps this instance across configuration changes, so currentDir, pathItems and
        // selectedFiles survive while the views are bound again below.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        toolbar = getActivity().findViewById(R.id.toolbar);

        pathScroll = view.findViewById(R.id.SU_FMAF_hsv_pathScroll);

        pathView = view.findViewById(R.id.SU_FMAF_tv_path);

        emptyView = view.findViewById(R.id.SU_FMAF_tv_empty);

        theme.applyTextViewColors(emptyView);

        // Runs SelectionModeRunnable through runOnUiThread with the current selectionMode and
        // focusToPath set to true.
        postRefresh(selectionMode, true);

        refreshLayout = view.findViewById(R.id.SU_FMA_srl_updateFilesList);

        // The second swipe color is a fixed ARGB value next to the theme's primary color.
        refreshLayout.setColorSchemeColors(ThemeHelper.primaryColor, Color.parseColor("#ffffa000"));

        refreshListener = new SwipeRefreshListener(this);

        refreshLayout.setOnRefreshListener(refreshListener);

        list = view.findViewById(R.id.SU_FMAF_rv_list);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        list.setDrawingCacheEnabled(true);

        list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        list.setAdapter(new FileListAdapter(this));

        // Must come after list is assigned, because setupFab attaches a scroll listener to it.
        setupFab(getActivity().findViewById(R.id.SU_FMA_fab));

        // First load, with no stored scroll position to restore and no forced scroll.
        loadDirectory(false, false, false);

        return view;
    }

    /**
     * Copies every row, then removes the "..." placeholder; File equality by path lets new
     * File("...") find it. Selection mode is then switched on.
     */
    public void selectAll() {
        selectedFiles.clear();

        selectedFiles.addAll(pathItems);

        selectedFiles.remove(new File("..."));

        postRefresh(true, false);

        Objects.requireNonNull(list.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The new selection is every row that is not in result, minus "...". Example: with rows "...",
     * a, b, c and result holding a, the selection becomes b and c.
     */
    public void invertSelection() {
        ArrayList<File> result = new ArrayList<>();
        storage.addAllFiles(result, selectedFiles);

        selectedFiles.clear();

        selectedFiles.addAll(pathItems);

        for (File e : result) selectedFiles.remove(e);

        selectedFiles.remove(new File("..."));

        // Selection mode stays on only if the inverted selection is not empty.
        postRefresh(selectedFiles.size() == 0 ? false : true, false);

        Objects.requireNonNull(list.getAdapter()).notifyDataSetChanged();
    }

    public void postRefresh(boolean selected, boolean focusToPath) {
        getActivity().runOnUiThread(new SelectionModeRunnable(this, focusToPath, selected));
    }

    /**
     * The extension is lowercased first, so "PNG" gets the image icon. Anything unlisted,
     * including an empty string, gets the generic file icon. ext must be non-null.
     */
    public Drawable getIconForExtension(String ext) {
        Drawable drawable;

        switch (ext.toLowerCase()) {
            default:
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file);
                break;
            case "exe":
            case "apk":
            case "deb":
            case "bin":
            case "sh":
            case "img":
            case "iso":
            case "torrent":
            case "so":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_executable);
                break;
            case "txt":
            case "rc":
            case "doc":
            case "docx":
            case "odt":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_text);
                break;
            case "pdf":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_pdf);
                break;
            case "zip":
            case "tar":
            case "gz":
            case "rar":
            case "pak":
            case "xz":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_archive);
                break;
            case "java":
            case "xml":
            case "conf":
            case "kt":
            case "prop":
            case "res":
            case "smali":
            case "c":
            case "dex":
            case "ko":
            case "yuv":
            case "hcd":
            case "emd":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_code);
                break;
            case "flac":
            case "mp3":
            case "wav":
            case "m4a":
            case "ogg":
                drawable = getActivity().getResources().getDrawable(R.drawable.file_manager_file_music);
                break;
            case "jpg":
            case "png":
            case "jpeg":
            case "raw":
            case "gif":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_image);
                break;
            case "mp4":
            case "avi":
            case "3gp":
            case "flv":
            case "mpg":
            case "wmv":
                drawable = getActivity().getResources().getDrawable(R.drawable.filemanager_file_video);
                break;
        }

        return drawable;
    }

    /**
     * Walks from FileManagerActivity.pendingSource down one child per path component below the
     * secondary storage. For input S/a/b, where S is findSecondaryStorage() and / is paths.slash,
     * the lines are a and b, and the result is pendingSource.findFile("a").findFile("b").
     */
    public DocumentFile parseTree(String input) {
        // This local shadows the field, so the field is reached as this.currentDir.
        DocumentFile currentDir = null;

        try {
            BufferedReader reader;

            // With no input, the path walked is the shown directory. At the storage root itself,
            // the tree root is returned as is.
            if (input == null) {
                if (this.currentDir.toString().equals(storage.findSecondaryStorage()))
                    return FileManagerActivity.pendingSource;

                reader = new BufferedReader(new StringReader(this.currentDir.toString().replace(storage.findSecondaryStorage(), "").replace(paths.slash, "\n").trim()));
            } else {
                reader = new BufferedReader(new StringReader(input.replace(storage.findSecondaryStorage(), "").replace(paths.slash, "\n").trim()));

                currentDir = null;
            }

            String line;

            // Empty lines, which come from leading or doubled separators, are skipped. The first
            // component always starts from pendingSource.
            while ((line = reader.readLine()) != null) {
                if (line.equals("")) continue;

                if (currentDir == null)
                    currentDir = FileManagerActivity.pendingSource;
                else if (currentDir.getName() == null) return FileManagerActivity.pendingSource;

                currentDir = currentDir.findFile(line);
            }

            reader.close();
        } catch (IOException e) {
            return null;
        }

        return currentDir;
    }

    /**
     * Tag 0 marks the button as wired, so later calls, such as after the view is created again,
     * add no second listener. In copy/move mode the button is hidden.
     */
    public void setupFab(FloatingActionButton fab) {
        if (!FileManagerActivity.isCopyMoveMode) {
            if (fab.getTag() == null) {
                fab.setTag(0);
                fab.setOnClickListener(clickListener);
                list.clearOnScrollListeners();
                list.addOnScrollListener(new FabScrollListener(this, fab));
            }
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    public void loadDirectory(boolean needUpdate, boolean isInit, boolean isForce) {
        // Sets Security.errorIdentification to "19" before any listing starts.
        Security.errorIdentification = "19";
        folders = new ArrayList<>();
        files = new ArrayList<>();
        list.stopScroll();

        loading = true;

        // The first load starts at paths.slash.
        if (currentDir == null) currentDir = new File(paths.slash);

        // Only the secondary storage path itself is handled here. If a tree Uri is saved,
        // permission is granted and pendingSource is rebuilt from it. If none is saved, tree
        // access is requested. Directories below that path get neither step.
        if (storage.hasSecondaryStorage() && isAtRoot()) {
            if (FileManagerActivity.fileChooser.isNotNull(FileManagerActivity.fileChooser.getSavedTreeUri())) {
                if (currentDir.toString().equals(storage.findSecondaryStorage())) {
                    // currentDir equals the storage path here, so tree reduces to paths.slash, and
                    // its length decides which Uri form is parsed.
                    String tree = currentDir.toString().replace(storage.findSecondaryStorage(), "") + paths.slash;

                    Uri uri;

                    if ((tree).length() > 1) {
                        uri = FileManagerActivity.fileChooser.parseUri(FileManagerActivity.fileChooser.getSavedTreeUri() + tree);
                    } else {
                        uri = FileManagerActivity.fileChooser.parseUri(FileManagerActivity.fileChooser.getSavedTreeUri());
                    }

                    FileManagerActivity.fileChooser.grantTreePermission(getActivity(), uri);

                    // pendingSource is always built from the saved tree Uri itself, not from uri.
                    FileManagerActivity.pendingSource = DocumentFile.fromTreeUri(getActivity(), FileManagerActivity.fileChooser.parseUri(FileManagerActivity.fileChooser.getSavedTreeUri()));
                }
            } else if (currentDir.toString().equals(storage.findSecondaryStorage()) & !FileManagerActivity.fileChooser.isNotNull(FileManagerActivity.fileChooser.getSavedTreeUri())) {
                FileManagerActivity.fileChooser.requestTreeAccess(getActivity());
            }
        }

        pathView.setText(currentDir.toString());

        pathScroll.fullScroll(View.FOCUS_RIGHT);

        // Read before pathItems is cleared. Example: opening the fourth row of the parent gives 3;
        // a directory absent from the old rows gives -1.
        int index = pathItems.indexOf(currentDir);

        pathItems.clear();

        // When list() returns null the listing failed. At paths.slash the result is an error
        // dialog instead of a "..." row.
        if (currentDir.canRead()) {
            scanner.setLongFormat(false);

            if (new File(currentDir.toString()).list() != null) {
                // The returned array is not kept; this call has effect only through FileCollector,
                // which listFiles invokes for each child.
                new File(currentDir.toString()).listFiles(new FileCollector(this));

                if (!currentDir.toString().equals(paths.slash)) pathItems.add(new File("..."));
            } else if (!currentDir.toString().equals(paths.slash)) {
                pathItems.add(new File("..."));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setCancelable(false);

                builder.setTitle(R.string.ad_t_error);

                builder.setMessage(R.string.ad_msg_filemanager_selinux);

                builder.setPositiveButton(android.R.string.ok, null);

                builder.show();
            }
        } else if (!Security.storedFlag) {
            pathItems.add(new File("..."));
        } else {
            // With the flag set, the DirectoryLister lists currentDir in long format. An entry
            // ending in paths.slash becomes a folder, otherwise a file. Each path is currentDir +
            // paths.slash + the entry with its separators removed.
            scanner.setDirectory(currentDir);
            scanner.setLongFormat(true);
            scanner.clearEntries();
            scanner.start();

            // If isLongFormat reads false after start, the entries are not used and this falls
            // through to the same "..." row or dialog as above.
            if (scanner.isLongFormat()) {
                for (LsEntry le : scanner.getEntries()) {
                    if (le.getPath().endsWith(paths.slash)) {
                        folders.add(new File(currentDir + paths.slash + le.getPath().replace(paths.slash, "")));
                    } else {
                        files.add(new File(currentDir + paths.slash + le.getPath().replace(paths.slash, "")));
                    }
                }

                if (!currentDir.toString().equals(paths.slash)) pathItems.add(new File("..."));
            } else if (!currentDir.toString().equals(paths.slash)) {
                pathItems.add(new File("..."));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setCancelable(false);

                builder.setTitle(R.string.ad_t_error);

                builder.setMessage(R.string.ad_msg_filemanager_selinux);

                builder.setPositiveButton(android.R.string.ok, null);

                builder.show();
            }
        }

        // Folders are added before files, each sorted by its own comparator.
        Collections.sort(folders, new FolderSortComparator(this));

        pathItems.addAll(folders);

        Collections.sort(files, new FileSortComparator(this));

        pathItems.addAll(files);

        showList(needUpdate, isInit, isForce, index);
    }
}
