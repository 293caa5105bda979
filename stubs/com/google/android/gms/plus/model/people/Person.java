/*
 * Stand-in for Google+ sign-in's Person (play-services-plus is not served here): the signed-in
 * user's profile, only the parts the app reads (id, name, image).
 */
package com.google.android.gms.plus.model.people;

public interface Person {

    String getId();

    Name getName();

    Image getImage();

    interface Name {

        String getGivenName();

        String getFamilyName();
    }

    interface Image {

        String getUrl();
    }
}
