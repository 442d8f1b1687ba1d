// Stand-in for com.facebook.share.model.ShareContent (Facebook SDK): base of content a share dialog
// can post.
package com.facebook.share.model;

public abstract class ShareContent {
    ShareContent() {
    }
}
