/*
 * Maps server error codes to texts for the user: codes 1 to 13 index err directly, and 0, negative
 * or larger codes give null.
 */
package chatnow.chatnow.chatnow;

public class error_msg {
    String err[]={"","Email already exists","Please fill all fildes","Please fill action","Wrong email or pass","Id not found","Wrong email","Wrong email or regkey doesn't exists.Message wasn't sent","Wrong chat id","No new messages "
            ,"Max agents amount reached","Only supervisor can add an agent","Please activate your account first","invalid email address"};
     public String get_erro_msg(int in){
         String error=null;
         if(in>=1 && in<err.length){
             error=err[in];}
         return error;
    }
}
