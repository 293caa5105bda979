/*
 * Shows the session user's name, email, CPF, phone, birthdate and photo as read-only text.
 * fillDetails reads the user from SessionManager and formats CPF and phone with TextFormatter. It
 * converts the stored ISO birthdate with toDisplayDate. Empty values are replaced with Portuguese
 * placeholders, and nothing is shown when there is no user.
 */
package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.user.User;

import unnamed.ImageLoader;
import unnamed.SessionManager;
import unnamed.TextFormatter;

public class UserDetailsFragment extends Fragment {

    protected SessionManager sessionManager;

    protected TextView cpfView;

    protected TextView emailView;

    protected TextView phoneView;

    protected TextView birthdateView;

    protected ImageView photoView;

    protected TextView nameView;

    protected void fillDetails() {
        User user = sessionManager.getUser();
        if (user != null) {

            nameView.setText(user.getUserData().getName());

            String email = user.getUserData().getEmail();
            emailView.setText(email);
            // Falls back to the placeholder when the email is null, empty or the literal text
            // "null".
            if (email == null || email.isEmpty() || email.equalsIgnoreCase("null"))
                emailView.setText("Email não cadastrado");

            // The formatter's output is checked the same way, so an empty or "null" CPF shows the
            // placeholder.
            String formatCpf = TextFormatter.format("###.###.###-##", user.getUserData().getCpf());
            cpfView.setText(formatCpf);
            if (formatCpf == null || formatCpf.isEmpty() || formatCpf.equalsIgnoreCase("null"))
                cpfView.setText("CPF não cadastrado");

            String formatPhone = TextFormatter.format("(##) #####-####", user.getUserData().getMobileNumber());
            phoneView.setText(formatPhone);
            if (formatPhone == null || formatPhone.isEmpty() || formatPhone.equalsIgnoreCase("null"))
                phoneView.setText("Telefone não cadastrado");

            // A missing birthdate leaves the field untouched. A birthdate that cannot be split
            // shows the placeholder instead.
            if (user.getUserData().getBirthdate() != null && !user.getUserData().getBirthdate().isEmpty()) {
                String formatBirthday = toDisplayDate(user.getUserData().getBirthdate());
                if (formatBirthday == null) {
                    birthdateView.setText("Data de nascimento não cadastrada");
                } else {
                    birthdateView.setText(formatBirthday);
                }
            }

            // The photo is loaded only when a non-empty path is present.
            if (user.getUserPhotoPath() != null && !user.getUserPhotoPath().isEmpty()) {
                ImageLoader.load(getContext(), "user_photo.jpg", photoView, user.getUserPhotoPath());
            }
        }

    }

    // Converts yyyy-MM-dd to dd/MM/yyyy; null if the input has another shape
    private String toDisplayDate(String birthday) {
        // For example, "1990-05-17" splits into three parts and becomes "17/05/1990". Fewer than
        // three parts throws inside the try, and the method returns null. Parts after the third
        // are ignored.
        String result = null;
        try {
            String[] parts = birthday.split("-");
            String year = parts[0];
            String month = parts[1];
            String day = parts[2];
            result = day + "/" + month + "/" + year;
        } catch (Exception ignored) {
        }
        return result;
    }

}
