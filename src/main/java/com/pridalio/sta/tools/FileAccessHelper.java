/*
 * Bridges plain file paths to the Storage Access Framework. It asks the user for a document tree,
 * keeps the permission and the tree URI, and walks DocumentFile entries from
 * FileManagerActivity.pendingSource one path segment at a time, after removing the
 * secondary-storage prefix found by FileUtils. resolveTreeEntry only looks entries up, while
 * countUnresolvedEntries creates missing directories along the way. DirectoryCache resolves a
 * parent folder once and reuses it for files in that folder. countUnresolvedEntries and
 * DirectoryCache dereference pendingSource directly, so it must be set before they run.
 */
package com.pridalio.sta.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.system.FileManagerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import androidx.documentfile.provider.DocumentFile;

/**
 * Maps absolute paths under secondary storage onto DocumentFile entries rooted at
 * FileManagerActivity.pendingSource. The granted tree URI is kept in prefs key "d8".
 */
public class FileAccessHelper {

   private FileUtils fileUtils = new FileUtils();
   private Symbols symbols = new Symbols();
   /**
    * This code is passed to startActivityForResult, and getRequestCode lets the result handler
    * match it.
    */
   private int requestCode = 1;

   public DirectoryCache newDirectoryCache() {
      return new DirectoryCache();
   }

   public int getRequestCode() {
      return this.requestCode;
   }

   public String getSavedTreeUri() {
      // Returns null until saveTreeUri has stored a URI.
      return MainActivity.prefs.getString("d8", null);
   }

   public boolean isNotNull(String providerId) {
      return providerId != null;
   }

   public void saveTreeUri(Uri treeUri) {
      MainActivity.prefs.edit().putString("d8", treeUri.toString()).apply();
   }

   public DocumentFile resolveTreeEntry(String absPath) {
      DocumentFile tree = FileManagerActivity.pendingSource;

      try {
         String storagePrefix = this.fileUtils.findSecondaryStorage();
         String relativePath = absPath.replace(storagePrefix, "");
         // Example: prefix "/storage/ABCD" and path "/storage/ABCD/Music/a.mp3" leave
         // "/Music/a.mp3", which becomes "Music\na.mp3" after the slashes turn into newlines and
         // trim runs, so the loop makes two lookups. replace removes every occurrence of the
         // prefix, not just a leading one.
         BufferedReader reader = new BufferedReader(new StringReader(relativePath.replaceAll("/", "\n").trim()));
         String line = "";

         // The walk stops at the first missing segment and returns null; an empty relative path
         // returns pendingSource itself.
         while ((line = reader.readLine()) != null && tree != null) {
            tree = tree.findFile(line);
         }
      } catch (IOException e) {
      }

      return tree;
   }

   public int countUnresolvedEntries(String absPath) {
      int count = 0;

      try {
         String storagePrefix = this.fileUtils.findSecondaryStorage();
         String relativePath = absPath.replace(storagePrefix, "");
         String segments = relativePath.replace(this.symbols.slash, "\n").trim();
         BufferedReader reader = new BufferedReader(new StringReader(segments));
         DocumentFile tree = null;
         String line = "";

         while ((line = reader.readLine()) != null) {
            // Empty lines, which come from doubled slashes, are skipped.
            if (!line.equals("")) {
               // The first segment is found or created directly under pendingSource, and a failure
               // there is not counted; only later segments that can be neither found nor created
               // add to the count.
               if (tree == null) {
                  tree = FileManagerActivity.pendingSource.findFile(line);
                  if (tree == null) {
                     tree = FileManagerActivity.pendingSource.createDirectory(line);
                  }
               } else {
                  DocumentFile entry = tree.findFile(line);
                  if (entry == null) {
                     tree = tree.createDirectory(line);
                  } else {
                     tree = entry;
                  }

                  // A null tree here sends the next segment through the first branch again,
                  // directly under pendingSource.
                  if (tree == null) {
                     ++count;
                  }
               }
            }
         }

         reader.close();
      } catch (IOException ex) {
      }

      return count;
   }

   public void requestTreeAccess(Activity activity) {
      // The document-tree picker exists only from API 21, so on older versions nothing is started
      // and no result arrives.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
         activity.startActivityForResult(intent, this.requestCode);
      }

   }

   public Uri parseUri(String uriString) {
      return Uri.parse(uriString);
   }

   public void grantTreePermission(Activity activity, Uri treeUri) {
      // The persistable grant keeps tree access across app restarts; that call exists from API 19,
      // hence the version check.
      activity.grantUriPermission(activity.getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         activity.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }
   }

   /**
    * Remembers the last parent directory and its resolved DocumentFile, so a run of files in one
    * folder walks the tree only once.
    */
   public class DirectoryCache {

      private DocumentFile tree = null;
      private String cachedDir = "";

      private void rebuildTree() {
         DocumentFile tree = FileManagerActivity.pendingSource;
         String path = FileAccessHelper.this.fileUtils.findSecondaryStorage();
         String dir = this.cachedDir.replace(path, "");
         dir = dir.replace("/", "\n").trim();
         BufferedReader reader = new BufferedReader(new StringReader(dir));

         try {
            String line;
            while ((line = reader.readLine()) != null) {
               // Unlike resolveTreeEntry, a missing segment is skipped and the walk stays on the
               // last entry found, so the result is never null but can be a folder above the
               // wanted one.
               DocumentFile entry = tree.findFile(line);
               if (entry != null) {
                  tree = entry;
               }
            }

            reader.close();
         } catch (IOException e) {
         }

         this.tree = tree;
      }

      public DocumentFile findEntry(String absPath) {
         if (!this.cachedDir.equals((new File(absPath)).getParent())) {
            this.cachedDir = (new File(absPath)).getParent();
            this.rebuildTree();
         }

         // Example: cachedDir "/storage/ABCD/Music" and path "/storage/ABCD/Music/a.mp3" leave
         // "a.mp3".
         String relPath = absPath.replace(this.cachedDir + "/", "");
         // Each call creates a new document with an empty MIME type; no existing entry is looked
         // up here.
         return this.tree.createFile("", relPath);
      }
   }
}
