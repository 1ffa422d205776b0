// Stand-in for the consent SDK's form error, and the listener that receives one.
package s6;

public class e_2 {

    public interface a_2 {
        void a(e_2 formError);
    }
}
