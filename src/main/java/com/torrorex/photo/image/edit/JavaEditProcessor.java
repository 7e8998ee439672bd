/*
 * Runs image-edit operations, chosen by an ordinal of OperationUtils.EditJavaType, by creating a
 * new BitmapBlendProcess on Channel_Java for each call and unpacking that operation's flat int,
 * float and string arrays into the positional arguments its overload expects. processBitmapPair
 * handles operations that take a source and a destination, and processBitmapTriple handles
 * operations that also take a mask bitmap. processFile and processFileWithMask load named bitmaps
 * from ImageCacheManager, call one of those two methods, store the outcome under the output name
 * and recycle the bitmaps; any other type goes to the BaseOperation versions. Several branches
 * leave their output in the inherited tempBitmap field rather than in the destination, and the
 * file-level methods read that field afterwards to decide what to store. Results are integer
 * status codes, and the code treats 0 as success before storing anything.
 */
package com.torrorex.photo.image.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.image.BaseProcess;
import com.torrorex.photo.image.BitmapEngine;
import com.torrorex.photo.image.OperationUtils;
import com.torrorex.photo.image.blend.BitmapBlendProcess;
import com.torrorex.photo.image.effect.BrushProcessor;
import com.torrorex.photo.image.effect.ComplexEffect;
import com.torrorex.photo.image.effect.ImageCache;
import com.torrorex.photo.image.effect.ImageCacheManager;

/**
 * Declares no fields of its own: mode, context, maskPath, level, extraPath, options and tempBitmap
 * are all inherited from BaseOperation, so these methods read and write shared instance state
 * rather than locals.
 */
public class JavaEditProcessor extends BaseOperation {

    /**
     * Accepts an opCode only when the inherited mode is OP_EDITJAVA and the code lies strictly
     * between the EditJava_None and EditJava_Test ordinals, so both end entries are rejected. The
     * values()[opCode] lookups below throw ArrayIndexOutOfBoundsException for a code outside the
     * enum's range.
     */
    @Override
    protected boolean isSupported(int opCode) {
        return (OperationUtils.OperationType.OP_EDITJAVA == mode && opCode > OperationUtils.EditJavaType.EditJava_None.ordinal() && opCode < OperationUtils.EditJavaType.EditJava_Test.ordinal());
    }

    /**
     * Returns the chosen processor's status, or -31 when the type has no branch here; this
     * includes types that only processBitmapTriple handles. Each branch reads fixed positions, so
     * intParams and floatParams must reach the highest index that branch reads, or an
     * ArrayIndexOutOfBoundsException escapes. Branches that call getResult store it in tempBitmap,
     * some only when ret is 0.
     */
    @Override
    protected int processBitmapPair(Bitmap bmpSrc, Bitmap bmpDst, int[] intParams, float[] floatParams, String[] strParams, int opCode, boolean isPreview) {
        int ret;
        OperationUtils.EditJavaType type= OperationUtils.EditJavaType.values()[opCode];
        if(type==OperationUtils.EditJavaType.EditJava_MaskBlur){
            // intParams layout for this branch: [0] BrushShape ordinal, [1] size, [2] radius, [3]
            // count, [4] rotate, [5] interval, [6] circle flag (any value above 0 is true), [7]
            // corner, [8] BlendMode ordinal, so nine ints are needed.
            BrushProcessor.BrushShape shape=BrushProcessor.BrushShape.values()[intParams[0]];
            int size=intParams[1];
            int radius=intParams[2];
            int count1=intParams[3];
            int rotate=intParams[4];
            int interval=intParams[5];
            boolean circle=intParams[6]>0;
            int corner=intParams[7];
            // This local level, read as a BlendMode ordinal, hides the inherited level field
            // inside this branch, and the local mode below likewise hides the inherited mode. The
            // Crop and sticker branches further down read the inherited level instead.
            int level=intParams[8];
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[level];
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Output goes straight into bmpDst; this branch leaves tempBitmap untouched.
            ret=process.applyEffect(bmpSrc,bmpDst,shape,size,radius,count1,rotate,interval,circle,corner,mode);
        }else if(type==OperationUtils.EditJavaType.EditJava_MaskColor){
            // Same layout as MaskBlur except that [8] is passed as maskColor and the BlendMode
            // ordinal moves to [9], so ten ints are needed.
            BrushProcessor.BrushShape shape=BrushProcessor.BrushShape.values()[intParams[0]];
            int size=intParams[1];
            int radius=intParams[2];
            int count1=intParams[3];
            int rotate=intParams[4];
            int interval=intParams[5];
            boolean circle=intParams[6]>0;
            int corner=intParams[7];
            int maskColor=intParams[8];
            int level=intParams[9];
            // Debug log of the source size and some brush values; it has no effect on the result.
            Log.d("imagekit-maskcolornew", "wh"+bmpSrc.getWidth()+":"+bmpSrc.getHeight()+"==="+size+":"+radius+"==="+rotate+":"+interval);
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[level];
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            ret=process.applyEffect(bmpSrc,bmpDst,shape,size,radius,count1,rotate,interval,circle,corner,maskColor,mode);
        }else if(type==OperationUtils.EditJavaType.EditJava_Crop){
            // Declaring the variable as ComplexEffect means the compiler only sees the overloads
            // and setters declared on that type, even though the object is a BitmapBlendProcess.
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // The crop arrives as left, top, width and height, and right and bottom are found by
            // adding. For example, [10, 20, 100, 50] gives Rect(10, 20, 110, 70). The cropped
            // output is taken into tempBitmap whatever ret is.
            int l=intParams[0];
            int t=intParams[1];
            int r=l+intParams[2];
            int b=t+intParams[3];
            ret=process.applyEffect(bmpSrc,bmpDst,new Rect(l,t,r,b));
            tempBitmap=process.getResult();
        }else if(type==OperationUtils.EditJavaType.EditJava_Roation){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // intParams[0] and [1] become booleans (above 0 is true), [2] is passed as an int, and
            // the last argument is always true.
            ret=process.applyEffect(bmpSrc,bmpDst,intParams[0]>0,intParams[1]>0,intParams[2],true);
            tempBitmap=process.getResult();
        }else if(type==OperationUtils.EditJavaType.EditJava_Perspective){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            float scaleV=floatParams[0];
            float scaleT=floatParams[1];
            float scaleH=floatParams[2];
            int rotateV=intParams[0];
            int rotateT=intParams[1];
            // The argument order differs from the read order: scaleH from floatParams[2] goes
            // last, after the two rotations from intParams[0] and [1].
            ret=process.applyEffect(bmpSrc,bmpDst,scaleV,scaleT,rotateV,rotateT,scaleH);
            tempBitmap=process.getResult();
        }else if(type==OperationUtils.EditJavaType.EditJava_FilmTxt){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Sixteen ints are read in order into named locals and two floats are passed near the
            // end, with extraPath between them and type2 last. tempBitmap is set only on success,
            // and processFile checks it to pick what to store.
            int type1=intParams[0];
            int dh=intParams[1];
            int row=intParams[2];
            int column=intParams[3];
            int dis1=intParams[4];
            int dis2=intParams[5];
            int demension=intParams[6];
            int w=intParams[7];
            int h=intParams[8];
            int x=intParams[9];
            int y=intParams[10];
            int mh=intParams[11];
            int mx=intParams[12];
            int my=intParams[13];
            int rotate=intParams[14];
            int type2=intParams[15];
            ret=process.applyEffect(bmpSrc,bmpDst,type1,dh,row,column,dis1,dis2,demension,w,h,x,y,mh,mx,my,rotate,extraPath
                    ,floatParams[0]
                    ,floatParams[1]
                    ,type2);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type==OperationUtils.EditJavaType.EditJava_LiqufySmall){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            int width=intParams[0];
            int height=intParams[1];
            // Width and height come from intParams[0] and [1]; the trailing 0 is a fixed fifth
            // argument.
            ret=process.applyEffect(bmpSrc,bmpDst,width,height,0);
        }else if(type==OperationUtils.EditJavaType.EditJava_BorderFull){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // extraPath is given to the processor both as its output path and as an ordinary
            // argument in the call below.
            process.setOutputPath(extraPath);
            // intParams layout: [0] flag, rects of four ints at [1] and [5], [9] int, [10] flag,
            // rects at [11], [15] and [19], ints [23] to [25], rects at [26] and [30], then [34].
            // At least 35 ints and one float are needed.
            ret=process.applyEffect(bmpSrc,bmpDst,
                    intParams[0]>0,
                    toRect(intParams,1),
                    toRect(intParams,5),
                    intParams[9],
                    intParams[10]>0,
                    extraPath,
                    toRect(intParams,11),
                    toRect(intParams,15),
                    toRect(intParams,19),
            intParams[23],
            intParams[24],
            intParams[25],
            toRect(intParams,26),
            toRect(intParams,30),
            intParams[34], floatParams[0]);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type==OperationUtils.EditJavaType.EditJava_StickerDraw){
            int x,y;
            int count;
            int[] posX;
            int[] posY;
            boolean[] posDraw;
            int[] posDrawOrder;
            Matrix[] posMatrix;
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // TextUtils.isEmpty is true for null or zero-length text, so such an extraPath yields
            // an empty path list instead of failing. Otherwise it is split on the literal
            // separator, which String.split reads as a regex containing no special characters.
            String[] mPaths= TextUtils.isEmpty(extraPath)?new String[]{}:extraPath.split("_,=");
            x=intParams[0];
            y=intParams[1];
            // intParams holds x, y and count, then four blocks of count values: posX, posY, draw
            // flags and draw order. With count 2, posX is [3..4], posY [5..6], flags [7..8] and
            // order [9..10], so 3 + 4 * count ints are needed.
            count=intParams[2];
            posX=new int[count];
            posY=new int[count];
            posDraw=new boolean[count];
            posDrawOrder=new int[count];
            for(int i=0;i<count;i++){
                posX[i]=intParams[3+i];
                posY[i]=intParams[3+i+count];
                posDraw[i]=intParams[3+i+count*2]>0;
                posDrawOrder[i]=intParams[3+i+count*3];
            }
            posMatrix=new Matrix[count];
            // Each item takes nine consecutive floats, which Matrix.setValues reads as a row-major
            // 3x3 matrix. Item i uses floatParams[9i] through floatParams[9i+8], so 9 * count
            // floats are needed.
            for(int i=0;i<count;i++){
                float[] params=new float[9];
                for(int j=0;j<9;j++){
                    params[j]=floatParams[i*9+j];
                }
                Matrix matrix=new Matrix();
                matrix.setValues(params);
                posMatrix[i]=matrix;
            }
            // This overload also receives the draw flags and the draw order.
            ret=process.applyEffect(context,bmpSrc,bmpDst,x,y,posX,posY,posMatrix,mPaths,posDraw,posDrawOrder);
        }else if(type==OperationUtils.EditJavaType.EditJava_LayerDraw){
            // Reads the same int and float layout as the StickerDraw branch: x, y and count, four
            // blocks of count ints, and nine floats per item.
            int x,y;
            int count;
            int[] posX;
            int[] posY;
            boolean[] posDraw;
            int[] posDrawOrder;
            Matrix[] posMatrix;
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            String[] mPaths= TextUtils.isEmpty(extraPath)?new String[]{}:extraPath.split("_,=");
            x=intParams[0];
            y=intParams[1];
            count=intParams[2];
            posX=new int[count];
            posY=new int[count];
            posDraw=new boolean[count];
            posDrawOrder=new int[count];
            for(int i=0;i<count;i++){
                posX[i]=intParams[3+i];
                posY[i]=intParams[3+i+count];
                posDraw[i]=intParams[3+i+count*2]>0;
                posDrawOrder[i]=intParams[3+i+count*3];
            }
            posMatrix=new Matrix[count];
            for(int i=0;i<count;i++){
                float[] params=new float[9];
                for(int j=0;j<9;j++){
                    params[j]=floatParams[i*9+j];
                }
                Matrix matrix=new Matrix();
                matrix.setValues(params);
                posMatrix[i]=matrix;
            }
            // This overload takes only the origin, positions, matrices and path list.
            ret=process.applyEffect(context,bmpSrc,bmpDst,x,y,posX,posY,posMatrix,mPaths);
        }else if(type==OperationUtils.EditJavaType.EditJava_Halo){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // extraPath serves as both the output path and an argument to the call below.
            process.setOutputPath(extraPath);
            // Ints [0] to [4] and floats [0] to [2] are interleaved in the order the overload
            // expects: four ints, a float, an int, then two floats.
            ret=process.applyEffect(context,bmpSrc,bmpDst,extraPath, intParams[0],intParams[1],intParams[2],intParams[3],
                    floatParams[0],intParams[4],floatParams[1],floatParams[2]);
        }else if(type==OperationUtils.EditJavaType.EditJava_TextDraw){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // The first three ints are the frame index, center x and center y, and the rest is
            // copied into intP. With seven ints, intP holds intParams[3] to [6]. floatParams
            // passes through whole, and centerY is passed last.
            int frameIndex=intParams[0];
            int centerX=intParams[1];
            int centerY=intParams[2];
            int[] intP=new int[intParams.length-3];
            for(int i=0;i<intP.length;i++){
                intP[i]=intParams[3+i];
            }
            // extraPath is split on the same separator as in the sticker branches.
            String[] str=extraPath.split("_,=");
            ret=process.applyEffect(context,bmpSrc,bmpDst,frameIndex, centerX, intP,floatParams,str,centerY);
        }else if(type==OperationUtils.EditJavaType.EditJava_DecalsDraw){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Unpacks exactly like TextDraw but calls applyEffectVariant instead of applyEffect.
            int frameIndex=intParams[0];
            int centerX=intParams[1];
            int centerY=intParams[2];
            int[] intP=new int[intParams.length-3];
            for(int i=0;i<intP.length;i++){
                intP[i]=intParams[3+i];
            }
            String[] str=extraPath.split("_,=");
            ret=process.applyEffectVariant(context,bmpSrc,bmpDst,frameIndex, centerX,intP,floatParams,str,centerY);
        }else if(type==OperationUtils.EditJavaType.EditJava_ShapeMaskDraw){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Only two leading ints, the frame index and the tag id, are removed here, so intP
            // starts at intParams[2].
            int frameIndex=intParams[0];
            int tagId=intParams[1];
            int[] intP=new int[intParams.length-2];
            for(int i=0;i<intP.length;i++){
                intP[i]=intParams[2+i];
            }
            String[] str=extraPath.split("_,=");
            ret=process.applyEffect(context,bmpSrc,bmpDst,frameIndex, tagId,intP,floatParams,str);
        }else if(type==OperationUtils.EditJavaType.EditJava_Slim){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Same two-int header as ShapeMaskDraw but with no string list. The tag id goes last,
            // and tempBitmap is set only on success.
            int frameIndex=intParams[0];
            int tagId=intParams[1];
            int[] intP=new int[intParams.length-2];
            for(int i=0;i<intP.length;i++){
                intP[i]=intParams[2+i];
            }
            ret=process.applyEffect(context,bmpSrc,bmpDst,frameIndex, intP,tagId);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type==OperationUtils.EditJavaType.EditJava_LowPoly){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Reads only floatParams[0] and [1].
            ret=process.applyEffect(bmpSrc,bmpDst,floatParams[0],floatParams[1]);
        }else if(type==OperationUtils.EditJavaType.EditJava_DrawCity){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Passes intParams[0] and extraPath through unchanged.
            ret=process.applyEffect(context,bmpSrc,bmpDst, intParams[0],extraPath);
        }else if(type== OperationUtils.EditJavaType.EditJava_DrawCutoutNext){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Passes the whole float array and extraPath, and takes the processor result into
            // tempBitmap only on success.
            ret=process.applyEffect(context,bmpSrc,bmpDst, floatParams,extraPath);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type== OperationUtils.EditJavaType.EditJava_DrawFaceClean){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Only extraPath is passed besides the two bitmaps.
            ret=process.applyEffect(context,bmpSrc,bmpDst, extraPath);
        }else if(type== OperationUtils.EditJavaType.EditJava_DrawSketch){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Both the int array and extraPath pass through whole; the unpacking is done inside
            // the processor.
            ret=process.applyEffect(context,bmpSrc,bmpDst, intParams, extraPath);
        }else if(type==OperationUtils.EditJavaType.EditJava_FilterCutting){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Passes the int and float arrays whole along with extraPath.
            ret=process.applyEffect(context,bmpSrc,bmpDst,intParams,floatParams,extraPath);
        }else if(type==OperationUtils.EditJavaType.EditJava_SelectiveColor){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Needs 37 ints: [0] to [5], then six groups of five ([6]-[10] up to [31]-[35]) as
            // spaced in the call, and [36] read as a flag (above 0 is true).
            ret=process.applyEffect(context,bmpSrc,bmpDst,
                    intParams[0],
                    intParams[1],
                    intParams[2],
                    intParams[3],
                    intParams[4],
                    intParams[5],

                    intParams[6],
                    intParams[7],
                    intParams[8],
                    intParams[9],
                    intParams[10],

                    intParams[11],
                    intParams[12],
                    intParams[13],
                    intParams[14],
                    intParams[15],

                    intParams[16],
                    intParams[17],
                    intParams[18],
                    intParams[19],
                    intParams[20],

                    intParams[21],
                    intParams[22],
                    intParams[23],
                    intParams[24],
                    intParams[25],

                    intParams[26],
                    intParams[27],
                    intParams[28],
                    intParams[29],
                    intParams[30],

                    intParams[31],
                    intParams[32],
                    intParams[33],
                    intParams[34],
                    intParams[35],

                    intParams[36]>0
                    );
        }else if(type==OperationUtils.EditJavaType.EditJava_ChannelMixer){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Twelve ints in four groups of three, passed in order.
            ret=process.applyEffect(context,bmpSrc,bmpDst,
                    intParams[0],
                    intParams[1],
                    intParams[2],

                    intParams[3],
                    intParams[4],
                    intParams[5],

                    intParams[6],
                    intParams[7],
                    intParams[8],

                    intParams[9],
                    intParams[10],
                    intParams[11]
                    );
        }else if(type==OperationUtils.EditJavaType.EditJava_HSL){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Needs 23 ints: seven groups of three ([0] to [20]), then [21] as an int and [22] as
            // a flag.
            ret=process.applyEffect(context,bmpSrc,bmpDst,
                    intParams[0],
                    intParams[1],
                    intParams[2],

                    intParams[3],
                    intParams[4],
                    intParams[5],

                    intParams[6],
                    intParams[7],
                    intParams[8],

                    intParams[9],
                    intParams[10],
                    intParams[11],

                    intParams[12],
                    intParams[13],
                    intParams[14],

                    intParams[15],
                    intParams[16],
                    intParams[17],

                    intParams[18],
                    intParams[19],
                    intParams[20],

                    intParams[21],
                    intParams[22]>0
                    );
        }else if(type== OperationUtils.EditJavaType.EditJava_Collage){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // floatParams[0] is the scale and the rest is copied into floats, so at least one
            // float is needed.
            float scale=floatParams[0];
            float[] floats=new float[floatParams.length-1];
            System.arraycopy(floatParams,1,floats,0,floatParams.length-1);
            // -999 为整型参数的分组分隔符
            int index1=0,index2=0;
            // The scan sets index1 to the position of the first -999 and index2 to the count of
            // ints between the first and second -999. For example, [1, 2, -999, 3, -999, 4, 5]
            // gives index1 2, index2 1 and index3 2, so i1 is [1, 2], i2 is [3] and i3 is [4, 5].
            for(int i=0;i<intParams.length;i++){
                if(intParams[i]==-999){
                    if(index1==0){
                        index1=i;
                    }else {
                        if(index2==0){
                            index2=i-(index1+1);
                        }
                    }
                }
            }
            // index3 is what follows the second separator: the total length minus both groups and
            // the two -999 entries.
            int index3=intParams.length-(index2+index1+2);
            int[] i1=new int[index1];
            int[] i2=new int[index2];
            int[] i3=new int[index3];
            System.arraycopy(intParams,0,i1,0,index1);
            System.arraycopy(intParams,index1+1,i2,0,index2);
            System.arraycopy(intParams,index2+index1+2,i3,0,index3);
            // extraPath must contain "&&". The text before it and the text after it are each split
            // on ";" into the two path lists; without "&&", str1 has one element and str1[1]
            // throws ArrayIndexOutOfBoundsException.
            String[] str1=extraPath.split("&&");
            String[] p1=str1[0].split(";");
            String[] p2=str1[1].split(";");
            ret=process.applyEffect(context,bmpSrc,bmpDst,scale,i1,i2,floats,p1,p2,i3);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type==OperationUtils.EditJavaType.EditJava_Collage_Mirror){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            float scale=floatParams[0];
            float[] floats=new float[floatParams.length-1];
            System.arraycopy(floatParams,1,floats,0,floatParams.length-1);
            // 第一个整型参数为类型，其后以 -999 分组
            int index1=0,index2=0;
            // The first int is a type passed separately, so scanning starts at 1 and every offset
            // moves by one. For example, [7, 1, 2, -999, 3, -999, 4, 5] gives mtype 7, i1 [1, 2],
            // i2 [3] and i3 [4, 5].
            int mtype=intParams[0];
            for(int i=1;i<intParams.length;i++){
                if(intParams[i]==-999){
                    if(index1==0){
                        index1=i-1;
                    }else {
                        if(index2==0){
                            index2=i-(index1+1)-1;
                        }
                    }
                }
            }
            // Subtracts the two separators and also the leading type entry.
            int index3=intParams.length-(index2+index1+2)-1;
            int[] i1=new int[index1];
            int[] i2=new int[index2];
            int[] i3=new int[index3];
            System.arraycopy(intParams,1,i1,0,index1);
            System.arraycopy(intParams,index1+2,i2,0,index2);
            System.arraycopy(intParams,index2+index1+3,i3,0,index3);
            String[] str1=extraPath.split("&&");
            String[] p1=str1[0].split(";");
            String[] p2=str1[1].split(";");
            ret=process.applyEffect(context,bmpSrc,bmpDst,mtype,scale,i1,i2,floats,p1,p2,i3);
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else{
            // -31 is returned for any type without a branch in this method.
            ret=-31;
        }
        return ret;
    }

    /**
     * Only EditJava_FilmTxt is handled here, and every other type goes to
     * BaseOperation.processFile. It returns -21 for an empty source or output name, -25 for a
     * non-positive size, -22 when the cache has no bitmap under srcPath, and otherwise the result
     * of processBitmapPair.
     */
    @Override
    protected int processFile(String srcPath, String outPath, int[] intParams, float[] floatParams, String[] strParams, int opCode, boolean isPreview) {
        int ret;
        if(OperationUtils.EditJavaType.values()[opCode]== OperationUtils.EditJavaType.EditJava_FilmTxt){
            if(TextUtils.isEmpty(srcPath)||TextUtils.isEmpty(outPath)) return -21;
            // Output width and height are read from intParams[2] and [3], the same slots
            // processBitmapPair passes as row and column for this type.
            int w=intParams[2];
            int h=intParams[3];
            if(w<=0||h<=0){
                return -25;
            }
            ImageCache cache=ImageCacheManager.getInstance(context);
            Bitmap bmpSrc=cache.getNamed(srcPath);
            if(bmpSrc==null){
                return -22;
            }
            // A blank ARGB_8888 bitmap of that size becomes the destination passed to
            // processBitmapPair.
            Bitmap bmpOut=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
            ret=processBitmapPair(bmpSrc,bmpOut,intParams,floatParams,strParams,opCode,isPreview);
            if(ret==0){
                // Prefers the processor's result in tempBitmap while it is not recycled, and
                // otherwise stores bmpOut, which the processor drew into.
                if(tempBitmap!=null&&!tempBitmap.isRecycled()){
                    cache.putNamed(tempBitmap,outPath);
                }else{
                    cache.putNamed(bmpOut,outPath);
                }
            }
            // All three bitmaps are recycled once putNamed has returned, whether or not ret was 0,
            // so none of them can be drawn from after this point.
            if(bmpSrc!=null)bmpSrc.recycle();
            if(bmpOut!=null)bmpOut.recycle();
            if(tempBitmap!=null)tempBitmap.recycle();
        }else{
            ret=super.processFile(srcPath,outPath,intParams,floatParams,strParams,opCode,isPreview);
        }
        return ret;
    }

    /**
     * Handles EditJava_CopyImageWithMask and EditJava_Backgroud by loading the image from the
     * cache and running processBitmapTriple; other types go to BaseOperation. It returns -21 for
     * empty names and -22 when nothing is cached under impPath.
     */
    @Override
    protected int processFileWithMask(String impPath, String outPath, String maskPath, int[] intParams, float[] floatParams, String[] strParams, int opCode, boolean isPreview) {
        int ret;
        OperationUtils.EditJavaType type= OperationUtils.EditJavaType.values()[opCode];
        if(type== OperationUtils.EditJavaType.EditJava_CopyImageWithMask){
            if(TextUtils.isEmpty(impPath)||TextUtils.isEmpty(outPath)) return -21;
            ImageCache cache=ImageCacheManager.getInstance(context);
            Bitmap editBitmap=cache.getNamed(impPath);
            if(editBitmap==null){
                return -22;
            }else{
                // dstBitmap and maskBitmap both start as mutable ARGB_8888 copies of the loaded
                // image, so the mask at first equals the picture. That copy is stored under
                // maskPath before processing runs.
                Bitmap dstBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap maskBitmap=editBitmap.copy(Bitmap.Config.ARGB_8888,true);
                cache.updateNamed(maskBitmap,maskPath);
                if(maskBitmap==null){
                    return -23;
                }
                // On success, the destination is combined with the original through blendMask
                // before it is stored at outPath.
                ret=processBitmapTriple(editBitmap,dstBitmap,maskBitmap,intParams,floatParams,strParams,opCode,isPreview);
                if(ret==0){
                    blendMask(editBitmap,dstBitmap);
                    cache.putNamed(dstBitmap,outPath);
                }
                // The loaded image, both copies and tempBitmap are all recycled after the store,
                // whatever the result.
                if(editBitmap!=null)editBitmap.recycle();
                if(dstBitmap!=null)dstBitmap.recycle();
                if(maskBitmap!=null)maskBitmap.recycle();
                if(tempBitmap!=null)tempBitmap.recycle();
            }
        }else if(type== OperationUtils.EditJavaType.EditJava_Backgroud){
            if(TextUtils.isEmpty(impPath)||TextUtils.isEmpty(outPath)) return -21;
            ImageCache cache=ImageCacheManager.getInstance(context);
            Bitmap editBitmap=cache.getNamed(impPath);
            if(editBitmap==null){
                return -22;
            }else{
                // Prepares the destination and mask copies the same way as the branch above.
                Bitmap dstBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap maskBitmap=editBitmap.copy(Bitmap.Config.ARGB_8888,true);
                cache.updateNamed(maskBitmap,maskPath);
                if(maskBitmap==null){
                    return -23;
                }
                ret=processBitmapTriple(editBitmap,dstBitmap,maskBitmap,intParams,floatParams,strParams,opCode,isPreview);
                if(ret==0){
                    // Stores tempBitmap rather than dstBitmap; the Backgroud branch of
                    // processBitmapTriple sets it from getResult only when ret is 0.
                    cache.putNamed(tempBitmap,outPath);
                }
                if(editBitmap!=null)editBitmap.recycle();
                if(dstBitmap!=null)dstBitmap.recycle();
                if(maskBitmap!=null)maskBitmap.recycle();
                if(tempBitmap!=null)tempBitmap.recycle();
            }
        }else{
            ret=super.processFileWithMask(impPath, outPath, maskPath, intParams, floatParams, strParams, opCode, isPreview);
        }
        return ret;
    }

    /**
     * Like processBitmapPair, but each processor also gets the mask bitmap. It returns -31 for
     * types without a branch here and -32 when the resample branch throws. Several branches first
     * give the processor the inherited maskPath and level.
     */
    @Override
    protected int processBitmapTriple(Bitmap srcBitmap, Bitmap dstBitmap, Bitmap maskBitmap, int[] intParams, float[] floatParams, String[] strParams, int opCode, boolean isPreview) {
        int ret;
        OperationUtils.EditJavaType type=OperationUtils.EditJavaType.values()[opCode];
        if(type== OperationUtils.EditJavaType.EditJava_CutoutImage){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // Reads ints [0] to [3] and float [0]; the float goes second, between intParams[0] and
            // intParams[1].
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,
                    intParams[0],
                    floatParams[0],
                    intParams[1],
                    intParams[2],
                    intParams[3]
                    );
        }else if(type==OperationUtils.EditJavaType.EditJava_DoubleMixer){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // intParams[0] is a BlendMode ordinal, and ints [1] to [7] plus two floats follow,
            // with the floats placed between [5] and [6].
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[intParams[0]];
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,
                    mode,
                    intParams[1],
                    intParams[2],
                    intParams[3],
                    intParams[4],
                    intParams[5],
                    floatParams[0],
                    floatParams[1],
                    intParams[6],
                    intParams[7]
                    );
        }else if(type==OperationUtils.EditJavaType.EditJava_DoubleExposure){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // Needs thirteen ints and three floats; intParams[0] is the BlendMode ordinal, and the
            // floats sit after [5] and after [10].
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[intParams[0]];
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,
                    mode,
                    intParams[1],
                    intParams[2],
                    intParams[3],
                    intParams[4],
                    intParams[5],
                    floatParams[0],

                    intParams[6],
                    intParams[7],
                    intParams[8],
                    intParams[9],
                    intParams[10],

                    floatParams[1],
                    floatParams[2],
                    intParams[11],
                    intParams[12]

                    );
            // tempBitmap takes the processor result whenever one exists, regardless of ret.
            if(process.getResult()!=null){
                tempBitmap=process.getResult();
            }
        }else if(type== OperationUtils.EditJavaType.EditJava_Texture){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // intParams[0] is a BlendMode ordinal, [1] and [2] are flags, and [3] to [5] pass
            // through as ints.
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[intParams[0]];
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,
                    mode, intParams[1]>0,intParams[2]>0,intParams[3],intParams[4],intParams[5]);
        }else if(type== OperationUtils.EditJavaType.EditJava_Light){
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // Same layout as Texture but reads one int fewer, ending at [4].
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[intParams[0]];
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,
                    mode, intParams[1]>0,intParams[2]>0,intParams[3],intParams[4]);
        }else if(type== OperationUtils.EditJavaType.EditJava_BlendMask){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Reads a BlendMode ordinal from [0] and a flag from [1].
            BaseProcess.BlendMode mode= BaseProcess.BlendMode.values()[intParams[0]];
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,mode,intParams[1]>0);
        }else if(type== OperationUtils.EditJavaType.EditJava_DrawBmp){
            BitmapBlendProcess process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            // Passes the three bitmaps and a single int.
            ret=process.applyEffect(srcBitmap,dstBitmap,maskBitmap,intParams[0]);
        }else if(type== OperationUtils.EditJavaType.EditJava_CopyImageWithMask){// 蒙版复制
            ComplexEffect process=new BitmapBlendProcess(context, OperationUtils.ChannelType.Channel_Java);
            process.setPath(maskPath);
            process.setMode(level);
            // Calls applyEffectVariant with intParams[0]; processFileWithMask then blends the
            // original into the destination.
            ret=process.applyEffectVariant(srcBitmap,dstBitmap,maskBitmap,intParams[0]);
        }else if(type== OperationUtils.EditJavaType.EditJava_ResampleWithMask){
            try{
                // The mask is first drawn onto a new bitmap the size of the source; drawBitmap
                // with a null source rect stretches the whole mask into the destination rect, so
                // the engine gets three bitmaps of the same size.
                Bitmap bitmap=Bitmap.createBitmap(srcBitmap.getWidth(),srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas=new Canvas(bitmap);
                canvas.drawBitmap(maskBitmap,null,new Rect(0,0,srcBitmap.getWidth(),srcBitmap.getHeight()),null);
                // Runs under the beauty operation type with the Bea_ResampleWithMask ordinal, and
                // passes the inherited options and extraPath.
                ret=BitmapEngine.runThreeBitmap(srcBitmap,dstBitmap,bitmap,intParams,floatParams, OperationUtils.OperationType.OP_BEAUTY,
                        OperationUtils.BeautyType.Bea_ResampleWithMask.ordinal(),isPreview,options,extraPath);
                Bitmap bitmap1;
                // intParams[2] to [5] give left, top, width and height of the region copied out of
                // dstBitmap into a new w-by-h bitmap kept in tempBitmap. For example, 10, 20, 100,
                // 50 copies source rect (10, 20, 110, 70) to (0, 0, 100, 50).
                int l=intParams[2];
                int t=intParams[3];
                int w=intParams[4];
                int h=intParams[5];
                bitmap1=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
                tempBitmap=bitmap1;
                canvas=new Canvas(bitmap1);
                canvas.drawBitmap(dstBitmap,new Rect(l,t,w+l,h+t),new Rect(0,0,w,h),null);
            }catch(Exception e){
                e.printStackTrace();
                ret=-32;
            }
        }else if(type== OperationUtils.EditJavaType.EditJava_Backgroud){
            ComplexEffect process=new BitmapBlendProcess(context,OperationUtils.ChannelType.Channel_Java);
            process.setOutputPath(extraPath);
            // floatParams[9] is passed first and floats [0] to [8] last, so ten floats are needed.
            // Ints [0] to [3] are read, with [1] as a flag, and extraPath is both the output path
            // and an argument.
            ret=process.applyEffect(context,srcBitmap,dstBitmap,maskBitmap,floatParams[9],
                    intParams[0],
                    intParams[1]>0,
                    intParams[2],
                    intParams[3],
                    extraPath,
                    floatParams[0],
                    floatParams[1],
                    floatParams[2],
                    floatParams[3],
                    floatParams[4],
                    floatParams[5],
                    floatParams[6],
                    floatParams[7],
                    floatParams[8]
                    );
            if(ret==0){
                tempBitmap=process.getResult();
            }
        }else if(type==OperationUtils.EditJavaType.EditJava_DoubleMask){// 双蒙版
            ComplexEffect process=new BitmapBlendProcess(context,OperationUtils.ChannelType.Channel_Java);
            process.setOutputPath(extraPath);
            process.setPath(maskPath);
            // The whole int array passes through. On success the inherited maskPath is set to
            // null, so it no longer holds the path given to setPath.
            ret=process.applyEffect(context,srcBitmap,dstBitmap,maskBitmap,intParams);
            if(ret==0)maskPath=null;
        }else if(type==OperationUtils.EditJavaType.EditJava_ColorEffect){
            ComplexEffect process=new BitmapBlendProcess(context,OperationUtils.ChannelType.Channel_Java);
            process.setOutputPath(extraPath);
            process.setPath(maskPath);
            // Same setup and maskPath clearing as DoubleMask, but calls applyEffectVariant.
            ret=process.applyEffectVariant(context,srcBitmap,dstBitmap,maskBitmap,intParams);
            if(ret==0)maskPath=null;
        }else {
            ret=-31;
        }
        return ret;
    }

    /**
     * Reads four consecutive ints starting at index as left, top, right and bottom, not width and
     * height as in the Crop branch; data needs index + 4 entries.
     */
    private Rect toRect(int[] data,int index){
        return new Rect(data[index+0],data[index+1],data[index+2],data[index+3]);
    }
}
