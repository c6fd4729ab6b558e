package iqid;

/**
 * The app context handed to the qiyi id code at start-up; callers only pass it on and check it is
 * set.
 */
public interface QyContextHolder {
}
