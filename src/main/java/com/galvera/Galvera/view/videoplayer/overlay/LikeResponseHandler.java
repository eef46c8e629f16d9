/*
 * Handles the server reply to the like request started by LikeLoginHandler, and reaches videoInfo
 * through parent.owner. Progress and success only run Troll, so the optimistic like stays in
 * place; an error reverses it.
 */
package com.galvera.Galvera.view.videoplayer.overlay;

import com.galvera.Galvera.communication.http.MessageSource;

final class LikeResponseHandler implements MessageSource
{
    final LikeLoginHandler parent;
    
    private String prefix;
    
    private String suffix;
    
    private int base;
    
    private int bonus;
    
    private double low;
    
    private double high;
    
    @Override
    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        bonus = 20000;
        low = 4.5;
        high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(base + bonus + (high - low)));
    }
    
    LikeResponseHandler(final LikeLoginHandler parent)
    {
        this.parent = parent;
        Troll();
    }
    
    @Override
    public final void onProgress(final long progress)
    {
        Troll();
    }
    
    /**
     * Clears the liked flag and takes one from the count, undoing the +1 applied before the PUT;
     * for example, 11 goes back to 10.
     */
    @Override
    public final void onError(final Exception cause)
    {
        this.parent.owner.videoInfo.setUserLiked(false);
        this.parent.owner.videoInfo.setLikesCount(this.parent.owner.videoInfo.likesCount - 1);
        Troll();
    }
    
    @Override
    public final void onSuccess(final Object response)
    {
        Troll();
    }
}
