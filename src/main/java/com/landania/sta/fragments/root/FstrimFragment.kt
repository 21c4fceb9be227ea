/*
 * Shows a trim screen that binds its views by hand and renders results from a TrimRepository kept
 * in the activity-scoped TrimViewModel. trimModel creates that repository lazily and stores it
 * back in the view model, so later reads and any other screen of the same activity share one
 * instance. While the fragment is at least STARTED, updatePermissions runs on the IO dispatcher.
 * The repository's permissions LiveData enables or disables four checkboxes. Its output LiveData
 * is turned into styled terminal text plus a snackbar. binding is cleared in onDestroyView, and
 * the observers reach views only through binding?, so late updates after that point do nothing.
 */
package com.landania.sta.fragments.root

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.pridalio.sta.R
import com.pridalio.sta.databinding.FragmentFstrimBinding
import common.AppGlobals
import fragmentlisteners.TrimClickListener
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repositories.TrimRepository
import viewmodels.TrimViewModel

class FstrimFragment: Fragment(R.layout.fragment_fstrim) {

    /**
     * Null before onViewCreated finishes binding and again after onDestroyView.
     */
    var binding: FragmentFstrimBinding? = null
    /**
     * Scoped to the host activity, so the repository store outlives this fragment's views and
     * instances.
     */
    private val viewModel:TrimViewModel by activityViewModels()

    // Created on first use and kept in the shared view model
    val trimModel: TrimRepository
        get() {
            val store = viewModel.repositories
            // A null entry triggers creation; a stored value of another type makes this cast throw
            // ClassCastException.
            var repository = store.fstrimRepository as TrimRepository?
            if (repository == null) {
                repository = TrimRepository()
                store.fstrimRepository = repository
            }
            return repository
        }

    init {
        lifecycleScope.launch {
            // Restarts the block each time the lifecycle reaches STARTED and cancels it when it
            // drops below, so permissions are refreshed on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Read on the main thread so the view-model store is touched before switching to
                // the IO dispatcher.
                val repository = trimModel
                withContext(Dispatchers.IO) {
                    repository.updatePermissions()
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up every bound view; the id left in missingId is reported when one is absent
        var missingId = R.id.cache
        run bind@{
            val cache = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.cache) ?: return@bind
            missingId = R.id.data
            val data = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.data) ?: return@bind
            missingId = R.id.fileSystems
            val fileSystems = ViewBindings.findChildViewById<TextView>(view, R.id.fileSystems) ?: return@bind
            missingId = R.id.sdext2
            val sdext2 = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.sdext2) ?: return@bind
            missingId = R.id.system
            val system = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.system) ?: return@bind
            missingId = R.id.terminal
            val terminal = ViewBindings.findChildViewById<TextView>(view, R.id.terminal) ?: return@bind
            missingId = R.id.trimButton
            val trimButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, R.id.trimButton) ?: return@bind
            // The root is cast to NestedScrollView, so a different root type throws
            // ClassCastException.
            val newBinding = FragmentFstrimBinding(
                view as NestedScrollView,
                cache, data,
                fileSystems, sdext2,
                system, terminal,
                trimButton
            )
            trimButton.setOnClickListener(TrimClickListener(0, this))
            binding = newBinding
            //Permissions
            trimModel
                .permissions
                .observe(viewLifecycleOwner) {
                    // A null permissions value leaves the checkboxes unchanged.
                    binding?.apply {
                        it?.let {
                            cache.isEnabled = it.cacheAvailable
                            data.isEnabled = it.dataAvailable
                            sdext2.isEnabled = it.sdext2Available
                            system.isEnabled = it.systemAvailable
                        }
                    }
                }
            //TrimOutput
            trimModel
                .output
                .observe(viewLifecycleOwner) {
                    it?.let { outputString ->
                        val permissionDenied = getString(R.string.permissionDenied)
                        // For example, "a (error) Permission denied" becomes "a " followed by a
                        // space and the localized permission-denied text.
                        val denied =
                            outputString
                                .replace("(error)", "")
                                .replace("Permission denied", permissionDenied)
                        // The header resource is prepended, so all offsets below count from the
                        // start of the header.
                        val output = getString(R.string.rootManager_fstrim_terminal) + denied
                        // The localized text is quoted so any regex characters in it are matched
                        // literally.
                        val outputPattern = Pattern.compile(Pattern.quote(permissionDenied)).matcher(output)
                        // The match is case-sensitive and can hit both the header and the command
                        // output.
                        val defaultPattern = Pattern.compile("Fstrim").matcher(output)
                        val span = SpannableStringBuilder(output)
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        // The bold part is the output after the header
                        val textLength = output.length - denied.length
                        while (outputPattern.find()) {
                            val start = outputPattern.start()
                            val end = outputPattern.end()
                            span.setSpan(
                                ForegroundColorSpan(AppGlobals.instance.errorColor),
                                start, end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        while (defaultPattern.find()) {
                            val start = defaultPattern.start()
                            val end = defaultPattern.end()
                            span.setSpan(
                                ForegroundColorSpan(AppGlobals.instance.accentColor),
                                start, end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }

                        span.setSpan(
                            boldSpan,
                            textLength, span.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding?.terminal?.text = SpannableString.valueOf(span)
                        // Tested on the raw output, so a line whose "(error)" marker was stripped
                        // from the display still counts; the match is case-sensitive, so "Error"
                        // alone does not.
                        val isError = outputString.contains("error", false)
                        val messageRes = if (isError) R.string.error else R.string.ad_msg_successful
                        // The snackbar appears only while the view still exists.
                        binding?.let { Snackbar.make(it.root, messageRes, Snackbar.LENGTH_LONG).show() }
                    }
                }
            // Success returns here; only an early exit from bind falls through to the exception.
            return
        }
        // Turns the stored id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
