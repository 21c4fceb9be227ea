/*
 * Hosts the file manager: a ViewPager of FileManagerFragment pages, a floating button, a bottom
 * bar and a drawer that lists queued copy/move selections. Several fields are static so that
 * adapters, listeners and tasks in this package read the same state: the copy/move mode flags, the
 * queued pairs, the bottom bar helper, the file chooser and the document tree picked through it.
 * Most actions go through currentPage(), which looks up the fragment registered in pages for the
 * pager's current position. Menu and back handling therefore act on whichever tab is shown.
 */
package com.pridalio.sta.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileAccessHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.NavigationHelper;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;

public class FileManagerActivity extends AppCompatActivity {
	private Security security = new Security();
	ThemeHelper theme = new ThemeHelper();
	Symbols constants = new Symbols();
	FileUtils formatter = new FileUtils();
	RootShell shell = new RootShell();
	public static boolean isCopyMoveMode,
	chooseFile,
	pendingFlag;
	private ViewPager pager;
	/**
	 * Keyed by pager position; SparseArray.get returns null for a position with nothing
	 * registered.
	 */
	SparseArray<FileManagerFragment> pages = new SparseArray<>();
	FloatingActionButton fab;
	public static DocumentFile pendingSource;
	/**
	 * Each entry is a two-element list with the folders at index 0 and the files at index
	 * 1. CopyMoveAdapter reads them by those indexes.
	 */
	public static ArrayList<ArrayList<ArrayList<File>>> copyMoveItems = new ArrayList<>();
	public static NavigationHelper bottomBarHelper;
	final FileManagerFragment currentPage() {
		return getPage(pager.getCurrentItem());
	}
	
	public static FileAccessHelper fileChooser = new FileAccessHelper();
	/**
	 * The order inside the pair matters: the folder list is added first and the file list
	 * second.
	 */
	public static void addCopyMovePair(final ArrayList<File> folders, final ArrayList<File> files) {
		// The passed lists are stored by reference, so later changes to them show up in the queued
		// entry.
		ArrayList<ArrayList<File>> newCmPair = new ArrayList<>();
		newCmPair.add(folders);
		newCmPair.add(files);
		copyMoveItems.add(newCmPair);
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int result, final Intent resultData) {
		super.onActivityResult(requestCode, result, resultData);
		if (requestCode == fileChooser.getRequestCode()) {
			// Any result other than RESULT_OK, such as the user backing out of the picker, leaves
			// pendingSource unchanged.
			if (result != RESULT_OK) return;
			// Remember the picked document tree and open it
			fileChooser.saveTreeUri(resultData.getData());
			// The URI is read back from the saved value rather than used directly, and
			// pendingSource is set only when a saved value is present.
			if (fileChooser.isNotNull(fileChooser.getSavedTreeUri())) {
				final Uri tree = fileChooser.parseUri(fileChooser.getSavedTreeUri());
				fileChooser.grantTreePermission(this, tree);
				pendingSource = DocumentFile.fromTreeUri(this, tree);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		if (!currentPage().selectionMode) {
			// Back walks up one folder per press, for example /sdcard/Download, then /sdcard, then
			// the root; only at the root does it cancel and close. In selection mode it refreshes
			// the page instead of navigating.
			if (!currentPage().currentDir.toString().equals(constants.slash)) {
				currentPage().currentDir = new File(currentPage().currentDir.getParent());
				currentPage().loadDirectory(true, false, false);
			} else {
				setResult(RESULT_CANCELED);
				super.onBackPressed();
			}
		}
		else currentPage().postRefresh(false, false);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the views created afterwards use it.
		theme.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		// pendingFlag is cleared on each start. When the extras are absent, the mode flags default
		// to a normal browser, with chooseFile set.
		pendingFlag = false;
		isCopyMoveMode = getIntent().getBooleanExtra("fm_cm_stat", false);
		chooseFile = getIntent().getBooleanExtra("fm_cm_file", true);
	security.startBackgroundTask();
		setContentView(R.layout.file_manager);
		bottomBarHelper = new NavigationHelper((BottomNavigationView) findViewById(R.id.SU_FMA_bottomBar));
		bottomBarHelper.addButton((ImageButton) findViewById(R.id.SU_FMA_bottomBar_actionDelete), 1);
		bottomBarHelper.addButton((ImageButton) findViewById(R.id.SU_FMA_bottomBar_actionCopy), 2);
		fab = findViewById(R.id.SU_FMA_fab);
		// The title is "choosing a file" in copy/move mode with chooseFile set, "choosing a
		// folder" in copy/move mode without it, and the plain file manager title otherwise.
		theme.styleToolbarWithResTitle(this, isCopyMoveMode ? chooseFile ? R.string.SU_FMA_chooseElement_choosingFile : R.string.SU_FMA_chooseElement_choosingDir : R.string.SU_opt_fm, true, true);
		final DrawerLayout mainLayout = findViewById(R.id.SU_FMA_dl_main);
		pager = findViewById(R.id.SU_FMA_vp_pages);
		pager.setAdapter(new FilePagerAdapter(this, getSupportFragmentManager(), 0));
		pager.addOnPageChangeListener(new FileManagerPageListener(this));
		final RecyclerView navigation = findViewById(R.id.SU_FMA_nv_copyMovePasteNavigation_rv_list);
		navigation.addOnScrollListener(new DrawerScrollListener(this, mainLayout));
		navigation.setAdapter(new CopyMoveAdapter(this, navigation));
		theme.addUnderlinePageIndicator(this, pager);
	}

		@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
			getMenuInflater().inflate(R.menu.file_manager_menu, menu);
			// Resulting visibility: browsing shows Go to and hides both select actions; selecting
			// shows the select actions and hides Go to; once selectionDone is set, Go to returns
			// and the select actions are hidden regardless of mode.
			final boolean flag = currentPage().selectionMode;
			if (flag) menu.findItem(R.id.SU_FMA_dots_goto).setVisible(false);
			else menu.findItem(R.id.SU_FMA_dots_goto).setVisible(true);
			if (currentPage().selectionDone) {
			menu.findItem(R.id.SU_FMA_dots_goto).setVisible(true);
			menu.findItem(R.id.SU_FMA_action_selectAll).setVisible(false);
			menu.findItem(R.id.SU_FMA_action_selectAllInverse).setVisible(false);
			}
		else {
			menu.findItem(R.id.SU_FMA_action_selectAll).setVisible(flag);
			menu.findItem(R.id.SU_FMA_action_selectAllInverse).setVisible(flag);
			}
		return true;
		}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
	case android.R.id.home:
	// Home closes the screen and reports a cancel when in copy/move mode; in selection mode it
	// clears selectionDone and refreshes instead.
	if (!currentPage().selectionMode) {
	if (isCopyMoveMode)	setResult(RESULT_CANCELED);
	finish();
	}
	else {
	currentPage().selectionDone = false;
	currentPage().postRefresh(false, false);
	}
	break;
	case R.id.SU_FMA_action_selectAll:
	currentPage().selectAll();
	break;
	case R.id.SU_FMA_action_selectAllInverse:
	currentPage().invertSelection();
	break;
	case R.id.SU_FMA_dots_create:
	// Reuses the page's own click listener and passes the floating button as the clicked view.
	currentPage().clickListener.onClick(fab);
	break;
	case R.id.SU_FMA_dots_update:
	// The spinner is turned on by hand and the refresh listener is called directly, so a menu
	// refresh runs the same code as a pull gesture.
	currentPage().refreshLayout.setRefreshing(true);
	currentPage().refreshListener.onRefresh();
	break;
	case R.id.SU_FMA_dots_goto:
	final LinearLayout pathInput = new LinearLayout(this);
	pathInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	pathInput.setOrientation(LinearLayout.VERTICAL);
	View layout = theme.createEditTextLayout(this);
	final TextInputLayout til = layout.findViewById(R.id.til_with_et_ll_main);
	til.setHint(getString(R.string.path));
	final EditText input = layout.findViewById(R.id.til_with_et_et);
	input.setText(currentPage().currentDir.toString());
	pathInput.addView(layout);
	final AlertDialog.Builder pathDialogBuilder = new AlertDialog.Builder(this);
	pathDialogBuilder.setNegativeButton(android.R.string.cancel, null);
	pathDialogBuilder.setTitle(R.string.goTo);
	pathDialogBuilder.setView(pathInput);
	final AlertDialog pathDialog = pathDialogBuilder.create();
	// The positive button is added on the created dialog rather than the builder, so its listener
	// and the text watcher can both be given the dialog itself.
	pathDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.goTo), new PathInputConfirmListener(this, input, pathDialog));
	input.addTextChangedListener(new PathTextWatcher(this, til, pathDialog));
	pathDialog.show();
	break;
	}
	return false;
	}
	
	public FileManagerFragment getPage(final int position) {
		return pages.get(position);
	}
}
