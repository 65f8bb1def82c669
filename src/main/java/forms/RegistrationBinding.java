package forms;

import android.widget.EditText;
import android.widget.ScrollView;

import p.niska.layout.AutoMaterialButton;

/** The views of the pt_registration layout (its view binding). */
public final class RegistrationBinding {
    public final ScrollView root;
    public final EditText age;
    public final EditText email;
    public final EditText firstName;
    public final EditText lastName;
    public final EditText occupation;
    public final EditText phone;
    public final AutoMaterialButton submit;

    public RegistrationBinding(ScrollView root, EditText age, EditText email, EditText firstName, EditText lastName,
            EditText occupation, EditText phone, AutoMaterialButton submit) {
        this.root = root;
        this.age = age;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.occupation = occupation;
        this.phone = phone;
        this.submit = submit;
    }
}
