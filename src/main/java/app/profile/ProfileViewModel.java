package app.profile;

/**
 * Exposes one final text holder, created and given a fixed string in the constructor.
 */
public class ProfileViewModel extends c.p.y {

    public final c.p.p<String> text;

    public ProfileViewModel() {
        text = new c.p.p<>();
        text.g("This is profile fragment");
    }

}
