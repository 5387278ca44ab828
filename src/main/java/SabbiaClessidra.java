import processing.core.PApplet;

public class SabbiaClessidra extends PApplet {
	//memorizza le costanti
	float gravita,vento;
	int fondo,spazio,sabbia, num;
	
	int[][]tab; //tabella temporanea dei colori dello spazio

	public void setup() {
		size(500,500);
		frameRate(30);
		noStroke();
		tab=new int[width][height];
		
		//calcola le costanti
		num=width*height/3; //numero di particelle per cliclo di gravità, un terzo dei pixel dello schermo
		gravita=height/15; //gravità della simulazione, dipende dall'altezza dello schermo
		vento=width/50; //numero di pixel massimi componenti di vento
		
		//imposta i colori
		fondo=color(255,255,255);
		spazio=color(0,0,0);
		sabbia=color(255,255,100);
		
		background(fondo);
		
		//disegna la forma dell'ampolla
		fill(spazio);
		triangle(0,height,width,height,width/2,height/2);
		
		int margine=20;
		quad(width/2-margine,height/2-margine,width/2+margine,height/2-margine,width/2+margine,height/2+margine,width/2-margine,height/2+margine);
		
		fill(sabbia);
		triangle(0,0,width,0,width/2,height/2);
	}
	
	public void draw() {
		if(keyPressed) { //rotazione di 90 o 180 gradi dell'immagine
			for(int i=0; i<width; i++) {
				for(int j=0; j<height; j++) {
					// Snapshot first, because writing in place would read pixels already moved.
					tab[i][j]=get(i,j);
				}
			}
			if(keyCode==UP || keyCode==DOWN){ //ribalta sopra-sotto
				for(int i=0; i<width; i++) {
					for(int j=0; j<height; j++) {
						set(i,j,tab[i][height-j-1]);
					}
				}
			} else if(keyCode==RIGHT){ //ribalta sinistra - destra
				// Swapping x and y indexes only works while the window is square.
				for(int i=0; i<width; i++) {
					for(int j=0; j<height; j++) {
						set(i,j,tab[j][height-i-1]);
					}
				}				
			} else if(keyCode==LEFT){ //ribalta destra - sinistra
				for(int i=0; i<width; i++) {
					for(int j=0; j<height; j++) {
						set(i,j,tab[width-j-1][i]);
					}
				}				
			}
			// The pause keeps a held key from rotating every frame.
			delay(200);
		} else { //gravita !!!
			for(int i=0; i<num; i++){ //sceglie un pixel a caso
				int x=parseInt(random(0,width));
				int y=parseInt(random(0,height));
				int colore=get(x,y);
				// 500/15 gives 33, so sand drops 0 to 32 pixels and never rises.
				int yDest=y+parseInt(random(0,gravita));
				int xDest=x+parseInt(random(-vento,vento));
				int coloreDest=get(xDest,yDest);
				// Sand only swaps into black space, so white walls stay fixed. Off-screen targets
				// never match, since `get` returns 0 there, not opaque black.
				if(colore==sabbia && coloreDest==spazio){
					set(x,y,spazio);
					set(xDest,yDest,sabbia);
				}
			}		
		}
	}
	
	public static void main(String[] args){
		PApplet.main(new String[]{"--bgcolor=#F0F0F0","SabbiaClessidra"});
	}
}
