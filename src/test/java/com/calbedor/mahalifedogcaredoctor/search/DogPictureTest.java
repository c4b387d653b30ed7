/*
 * Checks how the patient-info screen gets the dog's picture. The first opening fetches the named
 * file over FTP into AppConstants.PATH, and a later opening decodes that local copy. A patient
 * without a picture shows the default drawable, and a picture name that climbs out of
 * AppConstants.PATH with .. is not read.
 */
package com.calbedor.mahalifedogcaredoctor.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calbedor.mahalifedogcaredoctor.AppConstants;
import com.calbedor.mahalifedogcaredoctor.AppTestSupport;
import com.calbedor.mahalifedogcaredoctor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DogPictureTest extends AppTestSupport {

	/**
	 * Waits until the image view holds a BitmapDrawable and returns its bitmap, which may be null.
	 */
	private static Bitmap shownPicture(SearchPatientInfo info) {
		ImageView image = (ImageView) info.findViewById(R.id.img_profile);
		await(() -> image.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/**
	 * Searches by guardian and opens the patient at the given row of the results.
	 */
	private static SearchPatientInfo openFromSearch(String guardian, int row) {
		SearchPatient form = start(SearchPatient.class);
		type(form, R.id.searchguardian_name_edit, guardian);
		click(form, R.id.search_button);
		SearchList list = next(SearchList.class);
		tapRow(list, R.id.searchlistid, row);
		return next(SearchPatientInfo.class);
	}

	@Test
	public void seededPictureArrivesOverFtpAndIsKeptLocally() throws Exception {
		File local = new File(AppConstants.PATH + "rocky.png");
		// Removing any earlier copy makes the first opening fetch the file; the result of delete
		// is ignored because the file may not exist yet.
		local.delete();
		Bitmap picture = shownPicture(openFromSearch("Meera", 0));
		assertArrayEquals(Files.readAllBytes(new File("stubs/pictures/rocky.png").toPath()), Files.readAllBytes(local.toPath()));
		// The two pictures are told apart by width: 160 / 8 gives 20 here, and 120 / 8 gives 15
		// for the other picture.
		assertEquals(160 / 8, picture.getWidth());

		// A second opening decodes the local copy: replace it and the other picture shows.
		Files.copy(new File("stubs/pictures/bella.png").toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
		assertEquals(120 / 8, shownPicture(openFromSearch("Meera", 0)).getWidth());
	}

	@Test
	public void emptyPictureShowsDefaultAndParentSegmentIsRefused() throws Exception {
		ImageView image = (ImageView) openFromSearch("Meera", 1).findViewById(R.id.img_profile);
		// ShadowDrawable records the resource a drawable was created from, which shows the default
		// picture was set.
		assertEquals(R.drawable.defaultprofilepic, shadowOf(image.getDrawable()).getCreatedFromResId());

		// A picture outside AppConstants.PATH that the name points at is never read.
		File outside = new File(AppConstants.PATH + "../rocky.png");
		Files.copy(new File("stubs/pictures/rocky.png").toPath(), outside.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// DogPic names a file one folder above AppConstants.PATH.
		String profile = "\"{\"PatientDetails\":[{\"DogName\":\"Rocky\",\"patient_id\":\"1\",\"DogPic\":\"../rocky.png\"}]}\"";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPatientInfo.class)
				.putExtra("SearchPatientProfileResponse", profile).putExtra("SearchResponse", "{}");
		// shownPicture still waits for a BitmapDrawable, so a null result means the view got a
		// drawable holding no bitmap and the copied file was not decoded.
		assertNull(shownPicture(start(SearchPatientInfo.class, intent)));
		// Deleting cleans up the file and also checks that the copy outside the folder existed
		// during the test.
		assertTrue(outside.delete());
	}
}
