/*
 * A RecyclerView adapter over the view model's shownFonts. Each row is drawn in the file's own
 * typeface and shows the file size. A tap leads to a rename or delete that runs as a shell command
 * on the IO dispatcher. After the command, loadFonts(4) reads the folder again and posts page 4 so
 * the screen redraws.
 */
package b9

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pridalio.sta.R
import com.pridalio.sta.databinding.ItemPropBinding
import com.pridalio.sta.root.font_manager.FontManagerActivity
import com.pridalio.sta.tools.FileUtils
import common.AppGlobals
import common.DeviceViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shell.ShellUtils
import java.io.File

/**
 * The font list: each font's name drawn in that font, with its size. A tap offers to rename or
 * delete the font (as root, in [FONTS_PATH]); the list is read again afterwards.
 */
internal class FontListAdapter(private val activity: FontManagerActivity) :
    RecyclerView.Adapter<DeviceViewHolder<ItemPropBinding>>() {
    private val sizes = FileUtils()

    override fun getItemCount(): Int = activity.viewModel.shownFonts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder<ItemPropBinding> {
        val holder = DeviceViewHolder(ItemPropBinding.inflate(activity.layoutInflater, parent, false))
        // The listener is set once per holder and looks up the font only at click time through
        // adapterPosition. A recycled holder therefore always acts on the row it currently shows.
        holder.binding.root.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION means the row is being removed or the data changed before a layout pass;
            // such taps are ignored.
            if (position != RecyclerView.NO_POSITION) showOptions(activity.viewModel.shownFonts[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: DeviceViewHolder<ItemPropBinding>, position: Int) {
        val font = activity.viewModel.shownFonts[position]
        val query = activity.viewModel.query
        with(holder.binding) {
            // createFromFile throws a RuntimeException for a file it cannot load as a font. The
            // row then falls back to the default typeface instead of failing to bind.
            title.typeface = try {
                Typeface.createFromFile(font)
            } catch (e: RuntimeException) {
                Typeface.DEFAULT
            }
            title.text = if (query.isEmpty()) font.nameWithoutExtension else AppGlobals.instance.highlight(font.nameWithoutExtension, query)
            summary.text = sizes.formatSize(font.length())
        }
    }

    private fun showOptions(font: File) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(font.name)
            .setItems(arrayOf(activity.getString(R.string.rename), activity.getString(R.string.delete))) { _, which ->
                if (which == 0) rename(font) else delete(font)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun rename(font: File) {
        val layout = TextInputLayout(activity)
        val input = TextInputEditText(layout.context)
        input.setText(font.name)
        layout.addView(input)
        val frame = LinearLayout(activity)
        // This converts 20dp to pixels. For example, at density 2.0 the sides get 40 px and the
        // top gets 20 px.
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        frame.setPadding(padding, padding / 2, padding, 0)
        frame.addView(layout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.rename)
            .setView(frame)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString()
                // The name is rejected if it is empty, contains a slash (which would leave the
                // folder), starts with a space, or is unchanged. A rejected name closes the dialog
                // without running any command.
                if (name.isNotEmpty() && !name.contains("/") && !name.startsWith(" ") && name != font.name) {
                    // Both paths are shell-quoted. The target always lies directly in FONTS_PATH,
                    // and -f overwrites any existing file of that name.
                    run("mv -f ${ShellUtils.quote(font.path)} ${ShellUtils.quote(FONTS_PATH + "/" + name)}")
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun delete(font: File) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(font.name)
            .setMessage(R.string.deleteConfirm)
            .setPositiveButton(R.string.delete) { _, _ -> run("rm -f ${ShellUtils.quote(font.path)}") }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Runs [command] as root off the main thread, then reads the folder again (page 4). */
    private fun run(command: String) {
        val viewModel = activity.viewModel
        // The work runs in viewModelScope, so it outlives the dialog and this adapter. It is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ShellUtils.exec(command, null)
            viewModel.loadFonts(4)
        }
    }
}
