// Stand-in for the consent SDK's request parameters and their builder.
package s6;

public class d_2 {

    public static class a_2 {

        /** Tags the user as under the age of consent; the stand-in has no rules that read it. */
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
