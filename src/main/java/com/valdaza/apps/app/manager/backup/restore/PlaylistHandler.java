/*
 * SAX handler that recreates playlists in the external media store. On a playlist start tag it
 * looks up the name; if the name already exists, it records a message and ignores that playlist's
 * tracks; otherwise it inserts a new playlist and keeps its id. Each track inside a kept playlist
 * is matched by its _data path to an audio row and added as a member at the next play order. The
 * count attribute on other elements reports the total, and each closed playlist reports progress.
 */
package com.valdaza.apps.app.manager.backup.restore;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valdaza.apps.ResourceIds;

import org.xml.sax.Attributes;

/**
 * Imports playlists to the user's media library.
 */
public class PlaylistHandler extends RestoreHandler {
	public static final int labelRes = ResourceIds.playlists;
	private String playlistTag;
	private String[] playlistProjection;
	private String playlistSelection;
	private long playlistId;
	private String trackTag;
	private String[] trackProjection;
	private String trackSelection;
	private String memberSelection;
	private boolean inTrack;
	private boolean inPlaylist;
	private int importedCount;
	private int playOrder;
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (!cancelled) {
			// Only kept playlists reach this branch, because an existing one had inPlaylist
			// cleared at its start tag. Progress stage 2 receives the running count of imported
			// playlists.
			if (inPlaylist && localName.equals(playlistTag)) {
				inPlaylist = false;
				playlistId = 0;
				task.reportProgress(2, ++importedCount);
			} else if (inTrack && localName.equals(trackTag)) {
				inTrack = false;
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if (!cancelled) {
			if (!inPlaylist && localName.equals(playlistTag)) {
				inPlaylist = true;
				String playlistName = attributes.getValue("", "name");
				if (playlistName != null) {
					// verify that the playlist is new, if not, skip it
					Cursor c = context.getContentResolver().query(
							MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
							playlistProjection, playlistSelection,
							new String[] { playlistName }, null);
					if (c.moveToNext()) {
						addMessage(context.getString(ResourceIds.hint_existed,
								playlistName));
						// With inPlaylist cleared, this playlist's track tags fall through to the
						// count branch and its end tag is not counted.
						inPlaylist = false;
					} else {
						// create the playlist and remember its ID
						ContentValues cv = new ContentValues();
						cv.put(MediaStore.Audio.Playlists.NAME, playlistName);
						Uri playlistUri = context.getContentResolver().insert(
								MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
								cv);
						// The Uri returned by insert ends with the new row's id, which later
						// member inserts use.
						playlistId = Long.parseLong(playlistUri
								.getLastPathSegment());
					}
					c.close();
				}
				// Play order restarts at 0 for every playlist tag, including skipped or nameless
				// ones.
				playOrder = 0;
			} else if (!inTrack && localName.equals(trackTag) && inPlaylist) {
				inTrack = true;
				String fullPath = attributes.getValue("", "_data");
				if (fullPath != null) {
					// put the track in the playlist
					Cursor c = context.getContentResolver().query(
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							trackProjection, trackSelection,
							new String[] { fullPath }, null);
					if (c.moveToNext()) {
						// The first projected column is read as the audio id for the member row.
						long id = c.getLong(0);
						Uri playlistMembersUri = MediaStore.Audio.Playlists.Members
								.getContentUri("external", playlistId);
						// The query takes the audio id and the current play order as arguments; if
						// a row comes back, the member is not inserted again.
						Cursor playlistMember = context.getContentResolver()
								.query(
										playlistMembersUri,
										null,
										memberSelection,
										new String[] { Long.toString(id),
												Integer.toString(playOrder) },
										null);
						if (!playlistMember.moveToNext()) {
							ContentValues cv = new ContentValues();
							cv.put(MediaStore.Audio.Playlists.Members.AUDIO_ID,
									id);
							cv.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER,
									playOrder);
							context.getContentResolver().insert(
									playlistMembersUri, cv);
						}
						// Play order advances only for tracks found in the media store. For
						// example, tracks A, unknown B, C get orders 0 and 1.
						playOrder++;
						playlistMember.close();
					}
					c.close();
				}
			} else {
				// Any other element may carry a count attribute, which is reported as the stage-1
				// total. An unparseable count is ignored.
				String totalString = attributes.getValue("", "count");
				if (totalString != null) {
					try {
						task.reportProgress(1, Integer.parseInt(totalString));
					} catch (Exception x) {
						// the total is optional
					}
				}
			}
		}
	}
	
}
