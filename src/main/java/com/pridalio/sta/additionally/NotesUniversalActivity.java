/*
 * Shows, creates or edits a note, depending on the required "mode" extra: "show", "create" or
 * "edit". onCreate reads the extras and sets up the toolbar menu, title, navigation and banner.
 * updateModeUi then configures the fields for the mode. In create and edit modes a preview card
 * echoes the name and description, and edit and show modes read the note text from data.bin in the
 * note's directory. NoteNameWatcher writes canSave, and updateMenu turns that flag and the mode
 * into the visibility of the save and delete items.
 */
package com.pridalio.sta.additionally;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.ButtonClickListener;

import ads.BannerAdHelper;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import clicks.FabClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import common.AppGlobals;
import com.pridalio.sta.tools.FileUtils;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.NotesUniversalBinding;
import com.pridalio.sta.databinding.TestNoteItemBinding;

import kotlin.text.StringsKt;

import java.io.File;

import menus.MenuItemClickListener;

import navigation.NavigationClickListener;

public final class NotesUniversalActivity extends AppCompatActivity {
    public static final int initialIndex = 0;
    /**
     * Created on the first getBinding call and shared by every later access, including the
     * watchers and listeners.
     */
    public final kotlin.Lazy bindingLazy;
    /**
     * Kept after onCreate because create mode reads newDirIndex from it later.
     */
    public Bundle extras;
    /**
     * Directory of the note. Its data.bin file supplies the note text in edit and show modes.
     */
    public String currentDirPath;
    /**
     * Empty until onCreate copies the "mode" extra into it. updateModeUi and updateMenu branch on
     * this value.
     */
    public String mode = "";
    public String noteName;
    public String noteDesc;
    /**
     * An #AARRGGBB string. It is replaced by the "accent" extra when present, and by
     * ColorSelectionListener when a colour is picked.
     */
    public String accentColor = "#FF4082ee";
    /**
     * In create mode the newDirIndex extra is appended, so an index of 3 gives "note3".
     */
    public String defaultNoteName = "note";
    /**
     * Starts true. NoteNameWatcher sets it from the name's validity, and updateMenu reads it.
     */
    public boolean canSave = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the views inflated afterwards use it.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        Bundle rawExtras = getIntent().getExtras();
        // The extras bundle and the mode are required. If either is missing, this throws
        // NullPointerException here rather than failing later.
        Intrinsics.checkNotNull(rawExtras);
        this.extras = rawExtras;
        final String extrasMode = rawExtras.getString("mode");
        Intrinsics.checkNotNull(extrasMode);
        this.mode = extrasMode;
        // These extras may be absent. The path, name and description then stay null.
        this.currentDirPath = rawExtras.getString("currentDirFilePath");
        this.noteName = rawExtras.getString("name");
        this.noteDesc = rawExtras.getString("desc");
        String accent = rawExtras.getString("accent");
        if (accent != null) {
            this.accentColor = accent;
        }

        this.setContentView(this.getBinding().rootView);
        final MaterialToolbar toolbar = this.getBinding().toolbar;
        // The menu must be inflated before updateMenu runs, because updateMenu looks up the save
        // and delete items in it.
        toolbar.inflateMenu(R.menu.notes_uni);
        this.updateMenu();
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(6, this));
        String mode = this.mode;
        // Show mode titles the toolbar with the note name. Create mode uses its own string, and
        // any other mode, edit included, uses the edit string.
        if (Intrinsics.areEqual(mode, "show")) {
            toolbar.setTitle(this.noteName);
        } else {
            toolbar.setTitle(Intrinsics.areEqual(mode, "create") ? R.string.Add_NA_NCA_tb_title
                    : R.string.Add_NA_NEA_tb_title);
        }

        Resources resources = toolbar.getResources();
        int iconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, iconRes, theme));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(2, this));
        new BannerAdHelper();
        LinearLayout bannerContainer = this.getBinding().banner.bannerContainer;
        // Loads a banner ad into the container taken from the banner binding.
        BannerAdHelper.load(this, bannerContainer);
        this.getBinding().selectColorButton.setOnClickListener(new ButtonClickListener(6, this));
        // Runs last, after the menu exists, because create mode starts the name watcher, which
        // calls updateMenu.
        this.updateModeUi();
    }

    public final void updateModeUi() {
        final NotesUniversalBinding binding = this.getBinding();
        TestNoteItemBinding item = binding.testNoteItem;
        TextView descriptionText;
        TextView noteText;
        // The hash only picks a branch, and each branch confirms with equals. An unknown mode
        // leaves the views as inflated.
        switch (this.mode.hashCode()) {
            case -1352294148:
                if (this.mode.equals("create")) {
                    binding.fab.hide();
                    String baseName = this.defaultNoteName;
                    Bundle bundle = this.extras;
                    Intrinsics.checkNotNull(bundle);
                    this.defaultNoteName = baseName + bundle.getInt("newDirIndex");
                    // The preview starts in a fixed translucent colour and is not derived from
                    // accentColor.
                    item.root.setCardBackgroundColor(
                            Color.parseColor("#404082ee"));
                    NoteNameWatcher nameWatcher = new NoteNameWatcher(binding, this);
                    TextView nameText = binding.noteNameText;
                    // The watcher is attached before the text is set, so setting "Note" runs it
                    // once. That fills the preview title, validates the name and updates the menu.
                    nameText.addTextChangedListener(nameWatcher);
                    nameText.setText("Note");
                    NoteDescriptionWatcher descriptionWatcher = new NoteDescriptionWatcher(binding);
                    // Attached after the name is set, so the preview description changes only once
                    // the user types.
                    binding.noteDescriptionText.addTextChangedListener(descriptionWatcher);
                }
                break;
            case 3108362:
                if (this.mode.equals("edit")) {
                    binding.fab.hide();
                    View itemRoot = item.root;
                    itemRoot.setVisibility(View.VISIBLE);
                    // This is the same translucent form of the accent that ColorSelectionListener
                    // applies.
                    item.root.setCardBackgroundColor(
                            Color.parseColor(StringsKt.replace(this.accentColor, "#FF", "#50", false)));
                    View noteNameLayout = binding.noteName;
                    noteNameLayout.setVisibility(View.VISIBLE);
                    View selectColorButton = binding.selectColorButton;
                    selectColorButton.setVisibility(View.VISIBLE);
                    item.title.setText(this.noteName);
                    item.description.setText(this.noteDesc);
                    descriptionText = binding.noteDescriptionText;
                    // Plain editable text. Show mode uses TYPE_NULL, which accepts no keyboard
                    // input.
                    descriptionText.setInputType(InputType.TYPE_CLASS_TEXT);
                    noteText = binding.noteText2;
                    noteText.setInputType(InputType.TYPE_CLASS_TEXT);
                    binding.noteNameText.setText(this.noteName);
                    descriptionText.setText(this.noteDesc);
                    // Reads the note body from data.bin under the note's directory and trims
                    // surrounding whitespace. Show mode displays the same content untrimmed.
                    noteText.setText(new FileUtils().readFileContent(new File(this.currentDirPath + "/data.bin"), true, false).trim());
                }
                break;
            case 3529469:
                if (this.mode.equals("show")) {
                    View selectColorButton = binding.selectColorButton;
                    selectColorButton.setVisibility(View.GONE);
                    // Only show mode wires the floating button. Create and edit modes hide it.
                    binding.fab.setOnClickListener(new FabClickListener(3, this));
                    View itemRoot = item.root;
                    // The preview card, name field and colour button are hidden, because nothing
                    // is edited in this mode.
                    itemRoot.setVisibility(View.GONE);
                    View noteNameLayout = binding.noteName;
                    noteNameLayout.setVisibility(View.GONE);
                    descriptionText = binding.noteDescriptionText;
                    descriptionText.setInputType(InputType.TYPE_NULL);
                    noteText = binding.noteText2;
                    noteText.setInputType(InputType.TYPE_NULL);
                    descriptionText.setText(this.noteDesc);
                    noteText.setText(new FileUtils().readFileContent(new File(this.currentDirPath + "/data.bin"), true, false));
                }
                break;
            default:
                break;
        }
    }

    public final void updateMenu() {
        Toolbar toolbar = this.getBinding().toolbar;
        MenuItem saveItem = toolbar.getMenu().findItem(R.id.notes_uni_menu_save);
        MenuItem deleteItem = toolbar.getMenu().findItem(R.id.notes_uni_menu_delete);
        // Delete is offered only in show mode, and save only outside it.
        boolean isShowMode = Intrinsics.areEqual(this.mode, "show");
        deleteItem.setVisible(isShowMode);
        if (isShowMode) {
            saveItem.setVisible(false);
        } else {
            // Outside show mode, save is both hidden and disabled while canSave is false, for
            // example right after the name field is cleared.
            saveItem.setVisible(this.canSave);
            saveItem.setEnabled(this.canSave);
            // When AppGlobals.isDarkMode returns false, the save icon is tinted with the app's
            // icon colour. Otherwise the icon keeps its own colour.
            if (!AppGlobals.isDarkMode(this)) {
                Drawable icon = saveItem.getIcon();
                if (icon != null) {
                    icon.setColorFilter(new PorterDuffColorFilter(
                            AppGlobals.Companion.getInstance().iconTint,
                            PorterDuff.Mode.SRC_IN));
                }
            }
        }

    }

    public NotesUniversalActivity() {
        // Inflates the layout and binds its views on first access
        final class BindingFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                View view = NotesUniversalActivity.this.getLayoutInflater()
                        .inflate(R.layout.notes_uni, null, false);
                // id always names the view being looked up, so the exception names the first
                // missing required view. A binding is returned only when every lookup succeeds.
                int id = R.id.banner;
                View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
                if (bannerView != null) {
                    LinearLayout bannerLayout = (LinearLayout) bannerView;
                    // The banner's root LinearLayout also serves as its container.
                    BannerBinding banner = new BannerBinding(bannerLayout, bannerLayout);
                    id = R.id.fab;
                    FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
                    if (fab != null) {
                        id = R.id.noteDescription;
                        // The TextInputLayouts for the description and the note text must exist,
                        // but they are not kept in the binding.
                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.noteDescription) != null) {
                            id = R.id.noteDescriptionText;
                            TextInputEditText noteDescriptionText = (TextInputEditText) ViewBindings.findChildViewById(view,
                                    R.id.noteDescriptionText);
                            if (noteDescriptionText != null) {
                                id = R.id.noteName;
                                TextInputLayout noteName = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.noteName);
                                if (noteName != null) {
                                    id = R.id.noteNameText;
                                    TextInputEditText noteNameText = (TextInputEditText) ViewBindings.findChildViewById(view,
                                            R.id.noteNameText);
                                    if (noteNameText != null) {
                                        id = R.id.noteText;
                                        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.noteText) != null) {
                                            id = R.id.noteText2;
                                            TextInputEditText noteText2 = (TextInputEditText) ViewBindings.findChildViewById(view,
                                                    R.id.noteText2);
                                            if (noteText2 != null) {
                                                id = R.id.selectColorButton;
                                                MaterialButton selectColorButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                                        R.id.selectColorButton);
                                                if (selectColorButton != null) {
                                                    id = R.id.testNoteItem;
                                                    View testNoteItemView = ViewBindings.findChildViewById(view, R.id.testNoteItem);
                                                    if (testNoteItemView != null) {
                                                        TestNoteItemBinding testNoteItem =
                                                                TestNoteItemBinding.bind(testNoteItemView);
                                                        id = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            return new NotesUniversalBinding((CoordinatorLayout) view,
                                                                    banner, fab, noteDescriptionText, noteName,
                                                                    noteNameText, noteText2, selectColorButton,
                                                                    testNoteItem, toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public BindingFactory() {
                super(0);
            }
        }
        bindingLazy = kotlin.LazyKt.lazy(new BindingFactory());
    }

    /**
     * Returns the single binding held by bindingLazy and inflates the layout on the first call.
     * Kotlin's default lazy synchronizes that first creation.
     */
    public final NotesUniversalBinding getBinding() {
        return (NotesUniversalBinding) this.bindingLazy.getValue();
    }
}
