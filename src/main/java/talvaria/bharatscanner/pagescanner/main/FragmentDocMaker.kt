/*
 * Fragment that collects images into mFiles from the gallery or the camera, and ImageAdapter binds
 * those paths into image rows. Picked and shot images are first saved as new files in the share
 * folder by createImageFile, which leaves the path in mClickedFile. PDFMaker builds the PDF in the
 * app's external files folder, records its path in mCreatedFile and opens createFilePicker. The
 * chosen destination comes back through onActivityResult as ACTIVITY_CREATE_DOCUMENT and starts
 * Exporter, which copies mCreatedFile into that document. Both tasks share mProgressDialog.
 */
package talvaria.bharatscanner.pagescanner.main

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import talvaria.bharatscanner.pagescanner.R
import talvaria.bharatscanner.pagescanner.Utils

import com.bumptech.glide.Glide

import pdf.writer.core.PdfWriter

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.max

class FragmentDocMaker : Fragment() {

    /**
     * Holds the section index read from the arguments. Its text is observed by a handler that does
     * nothing.
     */
    private lateinit var pageViewModel: PageModel

    /**
     * Created in onCreate, so the adapter and tasks cannot use it before that.
     */
    lateinit var mAdapter : ImageAdapter
    /**
     * Shared by PDFMaker and Exporter. Each sets a message and shows the dialog before its work,
     * then dismisses it afterwards.
     */
    lateinit var mProgressDialog: ProgressDialog
    companion object {
        const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): FragmentDocMaker {
            return FragmentDocMaker().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = ImageAdapter()
        mProgressDialog = ProgressDialog(activity)
        pageViewModel = ViewModelProviders.of(this).get(PageModel::class.java).apply {
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.first_fragment_doc_tab, container, false)
        pageViewModel.text.observe(this, Observer<String> {
        })

        return root
    }

    /**
     * Path of the newest file made by createImageFile. A pick or camera result reads it, so
     * createImageFile must have run for that same request.
     */
    lateinit var mClickedFile : String
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName: String = "IMG_" + timeStamp + "_"
        // mkdir creates only the last folder level, share, inside the app's files folder.
        val dir = File(activity?.filesDir,"share")
        if(!dir.exists()) dir.mkdir()
        val image = File.createTempFile(imageFileName,".png",dir)
        mClickedFile = image.absolutePath
        return image
    }

    /**
     * Finds the image view once per holder, so binding does not search the layout again.
     */
    class ImageHolder(r:View) :RecyclerView.ViewHolder(r) {
        var mImageView : ImageView
        init {
            mImageView = itemView.findViewById(R.id.image)
        }
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val itemView=layoutInflater.inflate(R.layout.image_item,null)
            return ImageHolder(
                itemView
            )
        }

        /**
         * The count comes straight from mFiles, so each change to that list needs a notify, as
         * onActivityResult does.
         */
        override fun getItemCount(): Int {
            Utils.log("item count called : ${mFiles.size}")
            return mFiles.size
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val photo = mFiles[position]
            Glide.with(activity!!).
                load("file://$photo").
                thumbnail(0.1f).
                into(holder.mImageView)
            Utils.log("onBindViewHolder")
        }

    }

    /**
     * The gallery item opens the picker directly. The camera item first checks the permission and
     * starts nothing on this tap when requestCameraPermission returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_gallery -> {
                pickImage()
            }
            R.id.menu_camera -> {
                if(!requestCameraPermission(3)) {
                    val takePictureIntent = getTakePictureIntent()
                    try {
                        // A device without a camera app makes this throw. The exception is logged
                        // and the tap has no other effect.
                        startActivityForResult(takePictureIntent, ACTIVITY_CAMERA_CLICK)
                    } catch (ex: ActivityNotFoundException) {
                        Log.d("ip","exception : ${ex.message}")
                    }
                }
            }
        }
        // Both items still return the superclass result.
        return super.onOptionsItemSelected(item)
    }

    // Constants
    val ACTIVITY_PICK_IMAGE = 1
    /**
     * Request codes that onActivityResult uses to tell results apart. They are separate from the
     * permission request code passed to requestCameraPermission.
     */
    private val ACTIVITY_CAMERA_CLICK = 2
    private val ACTIVITY_CREATE_DOCUMENT = 3


    /**
     * Returns an ACTION_IMAGE_CAPTURE intent. EXTRA_OUTPUT is added only when a camera app
     * resolves and the file could be created. With EXTRA_OUTPUT the camera writes the full picture
     * into that file, which is why the result handler reads mClickedFile and not the returned
     * data.
     */
    private fun getTakePictureIntent(): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(activity?.packageManager!!) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                Log.d("ip","path : ${photoFile?.absolutePath}")
            } catch (ex: IOException) {
                Log.d("ip","exception : ${ex.message}")
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null && activity!=null) {
                // The authority passed is the package name, so it must match the FileProvider's
                // declared authority, and the share folder must be among that provider's paths.
                val photoURI: Uri = FileProvider.getUriForFile(activity?.applicationContext!!,
                    activity?.packageName!!,
                    photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }
        return takePictureIntent
    }




    /**
     * Returns true when the camera permission was missing and a request was sent with the given
     * code. False means the permission is already granted, and the caller may go ahead.
     */
    private fun requestCameraPermission(request:Int):Boolean {
        val permission = Manifest.permission.CAMERA
        if(ContextCompat.checkSelfPermission(activity!!,permission)!=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!,
                arrayOf(permission),
                request)
            return true
        }
        return false
    }

    /**
     * Opens a content picker for any image type. The result arrives as ACTIVITY_PICK_IMAGE, with
     * the content URI in data.
     */
    fun pickImage() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        startActivityForResult(intent, ACTIVITY_PICK_IMAGE);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results return here before anything changes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A picked image is copied into a file of its own beside the camera's shots
            ACTIVITY_PICK_IMAGE -> activity?.contentResolver?.openInputStream(data?.data!!)?.use { input ->
                FileOutputStream(createImageFile()).use { input.copyTo(it) }
                // The createImageFile call just above set mClickedFile to the new copy, so the
                // copy's path is what gets added.
                mFiles.add(mClickedFile)
            }
            // The camera wrote into the file that getTakePictureIntent created, so that path is
            // added.
            ACTIVITY_CAMERA_CLICK -> mFiles.add(mClickedFile)
            // Sets docUri before execute, as the lateinit field requires. The URI is the document
            // the user has just created.
            ACTIVITY_CREATE_DOCUMENT -> Exporter().apply { docUri = data?.data!! }.execute()
        }
        // Runs after every successful result, including an export, which adds no entries.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Image paths in page order. PDFMaker makes one page for each entry.
     */
    var mFiles = ArrayList<String>()
    /**
     * Path of the last built PDF. It is empty until PDFMaker finishes, and a failed build sets it
     * to empty again.
     */
    var mCreatedFile : String? = ""

    fun showError(message: String?, listener: DialogInterface.OnClickListener?) {
    }

    /**
     * Copies the file at mCreatedFile into the document at uri in 500-byte chunks. A 1200-byte
     * file goes out as 500, 500 and then 200 bytes, and the loop ends when read returns -1.
     * Failures to open either side are logged or skipped, never thrown. If the source is missing
     * nothing is written, but the descriptor is still closed. The uri must not be null.
     */
    fun writeToFile(uri: Uri?) {
        var pfd: ParcelFileDescriptor? = null
        activity?.contentResolver?.let {
            val target = uri!!
            try {
                // Mode w opens the target for writing through a file descriptor from the content
                // provider.
                pfd = it.openFileDescriptor(target, "w")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (pfd!=null) {
                val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
                var fileInputStream : FileInputStream? = null
                try {
                    fileInputStream = FileInputStream(File(mCreatedFile))
                } catch (e:FileNotFoundException) {

                }
                Utils.log("Writing to uri : ${uri.toString()}")
                val size = 500
                val buffer = ByteArray(size)
                var length = try {
                    fileInputStream?.read(buffer,0, size) ?: 0
                } catch (e:IOException) {
                    e.printStackTrace()
                    0
                }
                if(length>0) {
                    do {
                        try {
                            fileOutputStream.write(buffer, 0, length)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            length = fileInputStream!!.read(buffer,0, size)
                        } catch (e:IOException) {
                            e.printStackTrace()
                        }
                    } while(length>0)
                }
                // Each close has its own try, so a failure in one does not stop the others from
                // running.
                try {
                    fileOutputStream.close()
                } catch (e:IOException) {
                    e.printStackTrace()
                }
                try {
                    fileInputStream?.close()
                } catch (e:IOException) {
                    e.printStackTrace()
                }
                try {
                    pfd?.close()
                } catch (e:IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Builds a name from today's date in ddMMMyy form plus a counter kept in the pdf_prefs
     * preferences. The counter starts at 1 and is saved one higher after each call, so names run
     * _1, _2, _3 and the counter never resets by day. commit writes it synchronously.
     */
    fun generateName() : String {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("ddMMMyy")
        val prefs = activity?.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE)
        val count = prefs?.getInt("count",1)
        val date = calendar.time
        val name = "Pdf_${format.format(date)}_${count}.bharatscanner"
        count?.let {
            prefs?.edit()?.putInt("count",it + 1)?.commit()
        }
        return name
    }

    /**
     * Asks the system document picker for a new openable file of type application/bharatscanner,
     * with generateName's name as the suggestion. Every call uses up a counter value, even if the
     * user cancels. The chosen URI comes back as ACTIVITY_CREATE_DOCUMENT.
     */
    fun createFilePicker() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/bharatscanner"
        intent.putExtra(Intent.EXTRA_TITLE,generateName())
        startActivityForResult(intent, ACTIVITY_CREATE_DOCUMENT)
    }

    /**
     * Builds the PDF from mFiles off the main thread and opens the save picker on success. It
     * reads mFiles in the background, so that list must not change while the task runs.
     */
    inner class PDFMaker:AsyncTask<Void,Void,String>() {

        /**
         * A createNewFile failure is only logged. The write that follows decides the result: false
         * on any IOException, otherwise true.
         */
        private fun outputToFile(fileName: String, pdfOutput: String, charsetName: String): Boolean {
            val newFile = File(fileName)
            try {
                newFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                FileOutputStream(newFile).use { pdfOutputStream ->
                    pdfOutputStream.write(pdfOutput.toByteArray(Charset.forName(charsetName)))
                }
            } catch (e: java.io.IOException) {
                return false
            }
            return true

        }


        /**
         * Decodes the image at a reduced sample size, then scales it to fit inside dstWidth x
         * dstHeight without changing its aspect ratio. Returns null on an IOException, and returns
         * the null from the decoder when decoding fails.
         */
        fun createScaledBitmap(pathOfInputImage: String, dstWidth: Int, dstHeight: Int): Bitmap? {
            try {
                Log.d("ImageEdit", " path: "+pathOfInputImage+"w: "+dstWidth+" h: "+dstHeight)
                var inputStream = FileInputStream(pathOfInputImage)
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                // The first pass only reads the size. The stream is then reopened, because the
                // first pass has consumed it.
                BitmapFactory.decodeStream(inputStream, null, o)
                inputStream.close()

                // The new size we want to scale to
                val REQUIRED_SIZEW = dstWidth
                val REQUIRED_SIZEH = dstHeight

                val width_tmp = o.outWidth
                val height_tmp = o.outHeight

                inputStream = FileInputStream(pathOfInputImage)

                val o2 = BitmapFactory.Options()
                // Find the correct scale value
                val scale = max(width_tmp/REQUIRED_SIZEW, height_tmp/REQUIRED_SIZEH)
                o2.inSampleSize = scale
                val selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2)
                inputStream.close()

                // scaling bitmap
                var m = Matrix()
                val rotation = 0f
                m.postRotate(rotation)


                if(selectedBitmap!=null) {
                    // CENTER applies a single scale, the smaller of the two ratios, so the result
                    // fits both limits. 750x1000 becomes 485x646, because 485/750 is below
                    // 732/1000.
                    m.setRectToRect(
                        RectF(0f, 0f, selectedBitmap.width.toFloat(), selectedBitmap.height.toFloat()),
                        RectF(0f, 0f, dstWidth.toFloat(), dstHeight.toFloat()),
                        Matrix.ScaleToFit.CENTER
                    )
                    val mm = FloatArray(9)
                    m.getValues(mm)
                    val scale_tmp = mm[Matrix.MSCALE_X]
                    val scaleY_tmp = mm[Matrix.MSCALE_Y]


                    val scaledBitmap = Bitmap.createScaledBitmap(selectedBitmap, (selectedBitmap.width * scale_tmp).toInt(), (selectedBitmap.height * scaleY_tmp).toInt(), true)
                    if (!selectedBitmap.isRecycled) {
                        selectedBitmap.recycle()
                    }


                    return scaledBitmap
                }else{
                    return selectedBitmap
                }

            } catch (e: IOException) {
                return null
            }

        }

        /**
         * Puts one image on each A4 page of 595x842 points, shrinking any image larger than
         * 485x732 and then centering it. The 485x646 example lands at x = (595 - 485)/2 = 55 and y
         * = (842 - 646)/2 = 98. Returns the path written, or an empty string when the write fails.
         * With mFiles empty no image is added, and whatever the writer holds is still written.
         */
        fun generatePdf() : String {
            Utils.log("generating bharatscanner...")
            val activity = activity
            // The name is unique per millisecond: file1_ followed by the current time.
            val pdfPath = activity?.getExternalFilesDir("files")?.absolutePath + "/file1_" + System.currentTimeMillis() + ".bharatscanner"
            val pdfWriter = PdfWriter()
            (0 until mFiles.size).forEach {
                val bitmapFile = mFiles[it]
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(bitmapFile, options)
                Utils.log("Bitmap : Width :${options.outWidth} Height : ${options.outHeight}")
                var bitmap : Bitmap? = null
                if(options.outWidth>485 || options.outHeight>732) {
                    Utils.log("Bitmap too big needs to be reiszed")
                     // Scaled only when a side is over its limit; an image within 485x732 is
                     // decoded at full size just below.
                     bitmap = createScaledBitmap(
                        bitmapFile,
                        485,
                        732
                    )
                } else {
                    bitmap = BitmapFactory.decodeFile(bitmapFile)
                }
                if(bitmap!=null) {
                    Utils.log("adding bitmap $it")
                    // A4 page size in points
                    val width = 595
                    val height = 842
                    val bitmapHeight = bitmap.height
                    val bitmapWidth = bitmap.width
                    val x = (width - bitmapWidth) / 2
                    val y = (height - bitmapHeight) / 2
                    pdfWriter.addImage(x, y, bitmap)
                    bitmap.recycle()
                }
                // A page break follows every image except the last, so n images give n pages. An
                // image that fails to decode leaves its page empty.
                if(it<mFiles.size-1) {
                    pdfWriter.newPage()
                }
            }
            val string = pdfWriter.asString()
            // ISO-8859-1 turns each char 0..255 into exactly one byte, so the string's bytes are
            // written one for one. A failed write gives an empty path, as no file.
            return if (outputToFile(pdfPath, string, "ISO-8859-1")) pdfPath else ""
        }

        /**
         * Shows the shared dialog before the background work starts.
         */
        override fun onPreExecute() {
            mProgressDialog.setMessage(getString(R.string.preparing_pdf))
            mProgressDialog.show()
            super.onPreExecute()
        }

        override fun doInBackground(vararg p0: Void?): String {
            return generatePdf()

        }

        override fun onPostExecute(result: String?) {
            Utils.log("file : $result")
            // Set even when the result is empty, so a failed build clears the previous path.
            mCreatedFile = result
            mProgressDialog.dismiss()
            // The picker opens only for a real path, and its result then starts Exporter.
            if (!result.isNullOrEmpty()) createFilePicker()
            super.onPostExecute(result)
        }

    }

    /**
     * Copies the built PDF into the user's chosen document in the background. docUri must be set
     * before execute, because it is lateinit and read in doInBackground.
     */
    inner class Exporter : AsyncTask<Void,Void,String>() {

        lateinit var docUri : Uri
        override fun onPreExecute() {
            mProgressDialog.setMessage(getString(R.string.saving_pdf))
            mProgressDialog.show()
            super.onPreExecute()
        }

        override fun doInBackground(vararg p0: Void?): String {
            writeToFile(docUri)
            return ""
        }

        override fun onPostExecute(result: String?) {
            // Dismisses the shared dialog, then passes the success message to showError with no
            // listener.
            mProgressDialog.dismiss()
            showError(getString(R.string.success_message), null)
            super.onPostExecute(result)
        }

    }

}
