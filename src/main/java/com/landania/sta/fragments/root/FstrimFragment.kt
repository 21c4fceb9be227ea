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
import androidx.activity.o_2
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.TrimBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.pridalio.sta.R
import extensions.observeValue
import fragmentlisteners.NavigationClickListener
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repositories.TrimRepository
import theme.AppGlobals
import viewmodels.TrimViewModel

class FstrimFragment: Fragment(R.layout.fragment_fstrim) {

    private var binding:TrimBinding? = null
    /**
     * Activity-scoped, so the repository stored here is shared with other fragments of the same
     * activity and outlives this fragment's view.
     */
    private val viewModel:TrimViewModel by activityViewModels()

    // Created on first use and kept in the shared view model
    val trimModel: TrimRepository
        get() {
            val store = viewModel.repositories
            var repository = store.fstrimRepository as TrimRepository?
            if (repository == null) {
                repository = TrimRepository()
                store.fstrimRepository = repository
            }
            return repository
        }

    init {
        // This runs in the fragment's lifecycle, not its view's. Permissions reload on the IO
        // dispatcher each time the fragment reaches STARTED, and the block is cancelled when it
        // stops.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val repository = trimModel
                withContext(Dispatchers.IO) {
                    repository.updatePermissions()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Views must not be held past view destruction; the observers reach views only through
        // binding, which is null after this.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up every bound view; the id left in missingId is reported when one is absent
        var missingId = R.id.cache
        run bind@{
            val cache = o_2.q(view, R.id.cache) as MaterialCheckBox? ?: return@bind
            missingId = R.id.data
            val data = o_2.q(view, R.id.data) as MaterialCheckBox? ?: return@bind
            missingId = R.id.fileSystems
            val fileSystems = o_2.q(view, R.id.fileSystems) as TextView? ?: return@bind
            missingId = R.id.sdext2
            val sdext2 = o_2.q(view, R.id.sdext2) as MaterialCheckBox? ?: return@bind
            missingId = R.id.system
            val system = o_2.q(view, R.id.system) as MaterialCheckBox? ?: return@bind
            missingId = R.id.terminal
            val terminal = o_2.q(view, R.id.terminal) as TextView? ?: return@bind
            missingId = R.id.trimButton
            val trimButton = o_2.q(view, R.id.trimButton) as ExtendedFloatingActionButton? ?: return@bind
            val newBinding = TrimBinding(
                view as NestedScrollView,
                cache, data,
                fileSystems, sdext2,
                system, terminal,
                trimButton
            )
            trimButton.setOnClickListener(NavigationClickListener(0, this))
            binding = newBinding
            //Permissions
            trimModel
                .permissions
                .observeValue(viewLifecycleOwner) {
                    binding?.apply {
                        // A null permissions value leaves the checkboxes as they were.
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
                .observeValue(viewLifecycleOwner) {
                    it?.let { outputString ->
                        val permissionDenied = getString(R.string.permissionDenied)
                        val denied =
                            outputString
                                .replace("(error)", "")
                                .replace("Permission denied", permissionDenied)
                        val output = getString(R.string.rootManager_fstrim_terminal) + denied
                        // Both patterns scan the whole text, header included, so a match inside
                        // the header string is colored too.
                        val outputPattern = Pattern.compile(permissionDenied).matcher(output)
                        val defaultPattern = Pattern.compile("Fstrim").matcher(output)
                        val span = SpannableStringBuilder(output)
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val textLength = span.length
                        while (outputPattern.find()) {
                            val start = outputPattern.start()
                            val end = outputPattern.end()
                            span.setSpan(
                                ForegroundColorSpan(AppGlobals.colors.errorColor),
                                start, end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        while (defaultPattern.find()) {
                            val start = defaultPattern.start()
                            val end = defaultPattern.end()
                            span.setSpan(
                                ForegroundColorSpan(AppGlobals.colors.accentColor),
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
                        // Case-sensitive and checked on the unmodified output, so "(error)" counts
                        // even though it is stripped from the display, while "Error" alone does
                        // not.
                        val isError = outputString.contains("error", false)
                        val messageRes = if (isError) R.string.error else R.string.ad_msg_successful
                        binding?.let { Snackbar.j(it.root, messageRes).l() }
                    }
                }
            // Returning here skips the throw, which is reached only when a lookup above came back
            // null.
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
