/*
 * Builds an applet that reads x,y number pairs from its parameters, groups them into colored
 * curves and plots them with a grid, two rulers and an editable list of the raw pairs. init reads
 * the parameters into dat, turns them into scaled Points in the shared vector v through
 * getPoint_vector, and into list rows through get_model. DrawingPanel keeps a reference to v and,
 * on every repaint, reads dat, LN and lineNOStr from the applet to find the maximums and where
 * each curve ends. init must therefore finish before any painting. Selecting a row copies its two
 * values into the text fields.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class hydr extends  JApplet implements ListSelectionListener {
	JLabel timeLabel=null,dischargeLabel=null;
	JTextField timeField=null,dischargeField=null;
	JList mylist=null;
	JLabel y_unit=null;
	JLabel y_unit1=null;
	JLabel y_coordinator=null;
	JLabel x_coordinator=null;
	String time=null, discharge=null;
    JPanel p5=new JPanel(); 
    JPanel p6=new JPanel();
    JPanel p7=new JPanel(); 
    JPanel p3=new JPanel();
    JPanel p4=new JPanel();
    JLabel doc=null;
	int distance=0;
	double dd=0.0;
	double xd=0.0;
	DrawingPanel panel = null;
	/**
	 * Scaled points in parameter order; the panel holds this same vector, so point k here matches
	 * row k in model.
	 */
	Vector v=new Vector();
	/**
	 * Curve count from the lineNo parameter; it sizes the curve buttons and the per-curve counts
	 * read during painting.
	 */
	int LN=0;
	
	private String[] lineNOStr = null;//每条曲线的点数
	int index=0;
	/**
	 * Raw parameter strings: even indexes are times, odd indexes discharges; kept so the maximums
	 * can be recomputed at each repaint.
	 */
	private String[] dat=null;
	private JButton button[];

	private String[] names=new String[4];
	 DefaultListModel model=new DefaultListModel();
	/**
	 * Reads the row that must already sit in model at index, so model needs the same insert first
	 * for rows and points to stay aligned.
	 */
	public void insert_point(int index ){
		String a=(String) model.get(index);
		StringTokenizer x= new StringTokenizer(a);
		String t=x.nextToken();
		String y=x.nextToken();
		int i=(int) Math.round(parseDouble(t)*10);
		int j=(int)Math.round(parseDouble(y)/10);
		// Scaled as in getPoint_vector. The point is
		// inserted, so later points move up one index.
		Point point=new Point(i,j);
		v.add(index, point);
	}
	/**
	 * Appends one point parsed from an "x y" string; "2.35 1234" gives Point(24,123), since 23.5
	 * rounds up and 123.4 rounds down.
	 */
	public void add_vector(Object a){
		String m=(String)a;
		StringTokenizer x=new StringTokenizer(m);
		String u=x.nextToken();
		int j=(int)Math.round(parseDouble(x.nextToken())/10);
		int i=(int) Math.round(parseDouble(u)*10);
		Point point=new Point(i, j);
		v.add(point);
	}
	/**
	 * Pairs values two at a time: x is multiplied by 10 and y divided by 10, both rounded, so dat
	 * {"1.5","820"} gives Point(15,82); an odd length throws on i+1.
	 */
	public void getPoint_vector(String[]getpointsdata){
		int length=getpointsdata.length;
	for (int i=0;i<length;i++,i++ ) {
		int a=(int) Math.round(parseDouble(getpointsdata[i])*10);
		int b=(int) Math.round(parseDouble( getpointsdata[i+1])/10);
		
		Point point=new Point(a,b);
		
		v.add(point);
	}	
	}
	

	public void get_model(String[] data) {
		int i,length=data.length;
	    for(i=0;i<length;i++,i++){
	        StringBuffer ff=new StringBuffer();
	    	
	   // Each entry is x, fifteen spaces, then y, which valueChanged, insert_point and modelTopoint
	   // split back on whitespace. An odd length throws on i+1.
	   ff.append(data[i]).append("               ");	
	   ff.append(data[i+1]);
	   String a=ff.toString();
	  model.addElement(a);
	}	
	}
	public void init() {
	   for(int index=0; index < 4;index++){
	       names[index]=getParameter(new StringBuffer("names").append(index+1).toString());
	   }

	   // A missing values or lineNo parameter makes parseInt throw NumberFormatException; values
	   // is the count of single numbers, twice the point count.
	   int totalnumbers=Integer.parseInt(getParameter("values"));
	   LN=Integer.parseInt(getParameter("lineNo"));
	   lineNOStr = new String[LN];
	   for (int i = 0; i < LN; i++) {
	       // Each curveN count is in single values, not points; paintComponent halves the running
	       // sum to find where each curve ends.
	       lineNOStr[i] = getParameter(new StringBuffer("curver").append(i+1).toString());/*numbers of points in each layer*/
	   } 
	   /*values of points*/
	   dat          = new String[totalnumbers];
	   for (int i = 0; i < totalnumbers; i++) {
	       dat[i] = getParameter(new StringBuffer("v").append(i+1).toString());
	       }
       // Both views come from the same dat in the same order, which keeps list rows and points
       // index-aligned.
       getPoint_vector(dat);
       get_model(dat);
	
	    Container pane = getContentPane();
		
	      x_coordinator=new JLabel("TIME(hour)");
	    x_coordinator.setForeground(Color.white);
	       y_coordinator=new JLabel("Discharge");
	        y_unit=new JLabel(" (cfs)");
	       y_unit1=new JLabel(" X 100");
	     
	     y_coordinator.setForeground(Color.white);
	     y_unit.setForeground(Color.white);
	     y_unit1.setForeground(Color.white);

	     p5.add(x_coordinator);
	     p5.setBackground(Color.blue);
	     p6.setLayout(new GridLayout(10,1));
	     p6.add(y_coordinator);
	     p6.add(y_unit);
	     p6.add(y_unit1);
	     p6.setBackground(Color.blue);
	     // Seven names in the same order as the colors used in paintComponent; with LN above seven
	     // the loop below throws ArrayIndexOutOfBoundsException.
	     String[]colors={"Red","Green","Cyan","Magenta","Blue","Yellow","Black"};
	     button=new JButton[LN];
	     p3.setLayout(new GridLayout(LN,1));
	     for(int index=0; index < LN; index++)
	     {
	          button[index]=new JButton(new StringBuffer().append(colors[index]).append(":NO").append(index+1).toString());
	          p3.add(button[index]);
	     }
	     
	    double maxtime=maxTime(dat);
	    double maxdischarge=maxDischarge(dat);
	    // Pixel spacing of one ruler unit, truncated to int; maxtime 240 gives 20 px.
	    int timeDistance=(int)(5000/maxtime);
	    // One ruler unit per this many pixels: a largest discharge of 79 gives maxdischarge 7.9
	    // and 5 px; above 395 it truncates to 0 and no vertical ruler is drawn.
	    int dischargeDistance=(int)(39.5/maxdischarge);
     panel = new DrawingPanel(this,v);
       panel.setBackground(Color.white);
	   panel.setForeground(Color.blue);
	   JScrollPane jsp = new JScrollPane(panel);
	   panel.setSize(500,400);
	   jsp.setColumnHeaderView(new RulerPanel(this,SwingConstants.HORIZONTAL, 500,400, timeDistance, 1, 10));
	   Dimension dim = new Dimension(20, 500);
	   
	   RulerPanel rp= new RulerPanel(this,SwingConstants.VERTICAL,500,400, dischargeDistance, 1, 10);
	   
	   rp.setMaximumSize(dim);
	   p7.setLayout(new  BorderLayout());
	   p7.add(p6,"West");
	   p7.add(p5,"North");
	   p7.add(jsp,"Center");
	   p3.setSize(15,500);
	   p7.add(p3,"East");
	   p7.setBackground(Color.blue);
	   pane.add(p7,"Center");
	   mylist=new JList(model);
	   mylist.addListSelectionListener(this);
	   timeLabel=new JLabel("TIME(hour)");
	   timeField=new JTextField(8);
	   dischargeLabel=new JLabel("Discharge");
	   dischargeField=new JTextField(8);
	   p4.add(new JScrollPane(mylist));
	   p4.add(timeLabel);
	   p4.add(timeField);
	   p4.add(dischargeLabel);
	   p4.add(dischargeField);
	   pane.add(p4,"South");
	   pane.setBackground(Color.blue);
	}
     public double maxDischarge(String[]data){
    	 double max=0;
    	 int length=data.length;
    	 
    	// Only odd indexes, the y values, are read. The maximum is divided by 10
    	// to match the y scaling of the points. Empty or all non-positive input gives 0.
    	for( int i=0;i<length-1;i++,i++ )	{
    		if(max<parseDouble(data[i+1]))
    			max=parseDouble(data[i+1]);
    		}
    	max=max/10;
    return max;	
     }
     public double maxTime(String[]data){
    	 double max=0;
      	 int length=data.length;
      
      	for( int i=0;i<length-1;i++,i++ ){
      		if(max<parseDouble(data[i]))
      			max=parseDouble(data[i]);
     	}
      	max=max*10;
      return max;	
       }
    private static class DrawingPanel extends JPanel
    {
    	 private final hydr owner;
    private Vector da=null;
    	

    	  public DrawingPanel(hydr owner,Vector v) {
	  	      this.owner = owner;
	  	  da=v;
	  	  }
       /**
        * Only schedules a repaint; paintComponent rereads v, so points changed through add_vector,
        * insert_point or modelTopoint appear after this call.
        */
       public void mydrawing(){	
         repaint();
      }
       
    public  void paintComponent(Graphics g)
    { super.paintComponent(g);
 
    	 int sw=0;
    	 // Grid step in pixels: maxDischarge 10 gives 395, so lines are drawn at 0 and 395 with labels
    	 // 0 and 1. A step that rounds to 0 (above 79000 cfs), or -1 when all discharges are 0, draws
    	 // no grid.
    	 int unit=(int) Math.round(3950/owner.maxDischarge(owner.dat));
         while(unit>0&&sw*unit<=410){
         g.setColor(Color.gray);
         g.drawLine(0,sw*unit,500,sw*unit);
         g.setColor(Color.blue);
         g.drawString(String.valueOf(sw),2,sw*unit);
         sw++;
       }
         int size=da.size();
        Point[]p = new Point[size];
        for(int j=0;j<size;j++){
        p[j]=new Point((Point)da.get(j));
        }
      // Per-curve value counts parsed on each paint; a non-numeric curve parameter throws
      // NumberFormatException here.
      int[] num=new int[owner.LN];
      for (int i = 0; i < owner.LN ; i++) {
          num[i]=Integer.parseInt(owner.lineNOStr[i]);
           }
      Color[] c = {
			    Color.red, Color.green, Color.cyan, Color.magenta, Color.blue,
			    Color.yellow, Color.black
			};
    int t=0;
    int q=0;
    owner.dd=owner.maxTime(owner.dat);
    double maxdischarge=owner.maxDischarge(owner.dat);
    // Curves with counts 6 and 4: the first has q 6, draws i 0 and 1 (p0-p1, p1-p2), t becomes 3;
    // the second has q 10, draws i 3 (p3-p4). No segment joins two curves.
    for(int curve=0;curve<owner.LN;curve++){
	  q+=num[curve];
	 for(int i=t;i<q/2-1;i++){
	  g.setColor(c[curve]);
	  // p.x*500/dd is about x*500/maxTime and p.y*395/maxdischarge about y*395/maxDischarge, so
	  // the largest time reaches 500 px and the largest discharge 395 px; y is not flipped, so
	  // larger discharges lie lower, as on the grid and vertical ruler.
	  g.drawLine((int)Math.round(p[i].x*500/owner.dd),(int)Math.round(p[i].y*395/maxdischarge),(int)Math.round(p[i+1].x*500/owner.dd),(int)Math.round(p[i+1].y*395/maxdischarge));
	}
	 // The next curve starts at the first point after this curve's last one.
	 t=q/2;
	}
	 
    }
    
    }
   private static class RulerPanel extends JPanel implements SwingConstants {
      // direction 为 0 时为水平尺度，否则为垂直尺度
	 private final hydr owner;
      
private int direction, labelDistance, subdivisions,label,h,w;

public RulerPanel(hydr owner,int dir, int w, int h, int labelDistance,int label, int subdivisions) {
	this.owner = owner;
	  direction = dir;
    this.labelDistance = labelDistance;
    this.label = label;
    this.subdivisions = subdivisions;//子刻度
    this.w = w;this.h = h;
  }


public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // One unit under a pixel (past 500 hours on the time ruler) truncates labelDistance to 0, which
    // the tick loops below never step past; no ruler is drawn then.
    if (labelDistance <= 0) return;
    // Tick height is h*2/10, 80 px for the 400 used by init.
    if (direction == HORIZONTAL) {
    int num = 0, sw = 0;
    if (subdivisions > 0) {
      while (sw <= w) {
        num++;
        sw = num * labelDistance / subdivisions;
      }
    }
    int i = 0, shiftX = 0;
    // The label step depends on the spacing: 20 px advances i by 1 (labels 0 to 25), 4 px by 25
    // (ticks every 100 px labelled 0, 25, 50), 1 px by 125 (labels 0 to 500).
    while (i*labelDistance  <= w) {
    	g.drawLine(i*labelDistance  + shiftX, 0,
			        i*labelDistance  + shiftX, h*2/10);
       	      g.setColor(Color.blue);

      g.drawString(String.valueOf(i*label),i*labelDistance + shiftX+2,10);
     
      // the smaller the tick spacing, the more labels are skipped
      if(labelDistance<=1)
    	  i+=125;
      if(labelDistance>1&&labelDistance<2)
    	  i+=100;
      if(labelDistance>=2&&labelDistance<3)
    	  i+=50;
      if (labelDistance>=3&&labelDistance<5)
    	  i+=25;
      if (labelDistance>=5&&labelDistance<8)
    	  i+=5;
      if (labelDistance>=8)
    	  i++;
         
    }
    }else
    	{
      int num = 0, sw = 0;
      if (subdivisions > 0) {
        while (sw <= h) {
          num++;
          sw = num * labelDistance / subdivisions;
        }
      }
      int i = 0, shiftY = 0;
      // Runs to h+10 and advances one unit per tick; a spacing of 39 px draws eleven ticks
      // labelled 0 to 10, down to 390 px.
      while (i*labelDistance  <= h + 10) {
        g.drawLine(0, i*labelDistance  + shiftY,w*2/10,
        i*labelDistance  + shiftY);
        g.setColor(Color.blue);
        g.drawString(String.valueOf(i*label),2, i*labelDistance + shiftY);
        i++;
          }
    	}
  }

}

    	/**
    	 * Throws NumberFormatException for text that is not a number, which stops init or the
    	 * paint that read it.
    	 */
    	private double parseDouble(String value)
	 {return (new Double(value)).doubleValue();}
   
	
   /**
    * Only fills the text fields and records index; the selected row is not written back into v or
    * model here.
    */
   public void valueChanged(ListSelectionEvent event)
     { 
	   JList lists=(JList) event.getSource();
	   String st=(String)lists.getSelectedValue();
	    index=lists.getSelectedIndex();

		  StringTokenizer x= new StringTokenizer(st); 
	   time=x.nextToken();
	  discharge=x.nextToken();
	  timeField.setText(time);	  
	    dischargeField.setText(discharge);

	 } 
   
   /**
    * Rebuilds the point at index from the current model row, so a row edited in model is copied
    * into v by calling this with the same index.
    */
   public  void modelTopoint(int index ){
	   String a=(String) model.get(index);
		StringTokenizer x= new StringTokenizer(a);
		String t=x.nextToken();
		String y=x.nextToken();
		int i=(int) Math.round(parseDouble(t)*10);
		int j=(int)Math.round(parseDouble(y)/10);
		// Replaces the point in place and keeps the list size, scaled as in getPoint_vector.
		Point point=new Point(i,j);
		v.remove(index);
		v.add(index, point);
   }

}
